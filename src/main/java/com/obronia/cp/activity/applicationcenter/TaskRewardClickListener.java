/*
 * Opens recharge, makes the task with rewardId the application's current task and finishes the
 * task activity. Unlike TaskRecordClickListener, it writes no map entry.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

import com.obronia.base.CaipiaoApplication;

final class TaskRewardClickListener implements View.OnClickListener {
	private final int rewardId;
	final TaskWithGroupActivity activity;

	TaskRewardClickListener(TaskWithGroupActivity activity, int rewardId) {
		this.activity = activity;
		this.rewardId = rewardId;
	}

	@Override
	public final void onClick(View v) {
		activity.openRecharge();
		CaipiaoApplication.getInstance().setCurrentTask(activity.findTask(this.rewardId));
		activity.finish();
	}
}
