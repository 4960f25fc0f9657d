/*
 * Click handler set when verification returns 1. Like the plain claim listener, it passes the
 * captured task's id to the sign-in activity's gainTaskGift, which posts the claim request.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;
import android.view.View.OnClickListener;

import com.obronia.cp.data.TaskItem;

final class ClaimRedPacketRetryListener implements OnClickListener {
	final VerificationCallback callback;
	private final TaskItem task;

	ClaimRedPacketRetryListener(VerificationCallback callback, TaskItem task) {
		this.callback = callback;
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		callback.activity.gainTaskGift(task.getId());
	}
}
