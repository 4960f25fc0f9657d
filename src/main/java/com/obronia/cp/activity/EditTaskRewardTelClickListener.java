/*
 * Click listener that passes the task id fixed at construction to gainTaskGift on the activity
 * held by its TaskRewardCallback.
 */
package com.obronia.cp.activity;

import android.view.View;

final class EditTaskRewardTelClickListener implements View.OnClickListener {
	private final int taskId;
	final TaskRewardCallback parent;

	EditTaskRewardTelClickListener(TaskRewardCallback parent, int taskId) {
		this.parent = parent;
		this.taskId = taskId;
	}

	@Override
	public final void onClick(View v) {
		this.parent.activity.gainTaskGift(this.taskId);
	}
}
