/*
 * On click, calls gainTaskGift with the stored task id on the owning TaskVerifyCallback's
 * activity. The callback uses it for every task other than id 33.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

final class TaskRetryDialogListener implements View.OnClickListener {
	private final int taskId;
	final TaskVerifyCallback parent;

	TaskRetryDialogListener(TaskVerifyCallback parent, int taskId) {
		this.parent = parent;
		this.taskId = taskId;
	}

	@Override
	public final void onClick(View v) {
		this.parent.activity.gainTaskGift(this.taskId);
	}
}
