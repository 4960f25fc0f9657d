/*
 * Opens the screen named by the task's redirect path, makes the task with rewardId the
 * application's current task and finishes the task activity. An exception in any step is printed
 * and stops the remaining steps, so a failed redirect leaves the activity open.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.TaskItem;

final class TaskSubmitClickListener implements View.OnClickListener {
	private final int rewardId;
	private final TaskItem task;
	final TaskWithGroupActivity activity;

	TaskSubmitClickListener(TaskWithGroupActivity activity, TaskItem task, int rewardId) {
		this.activity = activity;
		this.task = task;
		this.rewardId = rewardId;
	}

	@Override
	public final void onClick(View v) {
		try {
			activity.openActivityByName(this.task.getRedirectPath());
			CaipiaoApplication.getInstance().setCurrentTask(activity.findTask(this.rewardId));
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
