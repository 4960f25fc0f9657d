/*
 * Dialog button for a successful recharge with a pending task. It asks the recharge activity to
 * verify the task, then clears the application-wide task item so later recharge replies no longer
 * find it.
 */
package com.obronia.cp.activity.account;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.TaskItem;

final class ConfirmPaymentClickListener implements View.OnClickListener {
	final RechargePollCallback owner;

	/** The task. */
	private final TaskItem info;

	ConfirmPaymentClickListener(RechargePollCallback rechargepollcallback, TaskItem taskitem) {
		owner = rechargepollcallback;
		info = taskitem;
	}

	@Override
	public final void onClick(View view) {
		owner.owner.requestTaskVerification(info, false);
		CaipiaoApplication.getInstance().setTaskItem((TaskItem) null);
	}
}
