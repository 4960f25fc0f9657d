/*
 * Requests the gift for the task it was built with when clicked, passing the task id to
 * gainTaskGift. With a null task the click does nothing.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

import com.obronia.cp.data.TaskItem;

final class PrizeClickListener implements View.OnClickListener {
	private final TaskItem task;
	final ChoujiangActivity activity;

	PrizeClickListener(ChoujiangActivity activity, TaskItem task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void onClick(View arg0) {
		if (task != null)
			activity.gainTaskGift(task.getId());
	}

}
