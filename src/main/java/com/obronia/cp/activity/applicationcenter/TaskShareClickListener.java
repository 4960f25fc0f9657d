/*
 * Starts phone binding for a task through LotteryUtils. In this order, it writes the caller's map
 * entry for key, launches binding, sets the task with rewardId as the application's current task
 * and finishes the task activity.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.util.LotteryUtils;

import java.util.Map;

final class TaskShareClickListener implements View.OnClickListener {
	private final int rewardId;
	private final Map map;
	private final String key;
	final TaskWithGroupActivity activity;

	TaskShareClickListener(TaskWithGroupActivity activity,Map map,String key,int rewardId) {
		this.activity = activity;
		this.map=map;
		this.key=key;
		this.rewardId = rewardId;
	}

	@Override
	public final void onClick(View v) {
    	map.put(key, "");
		LotteryUtils.startPhoneBinding(activity);
		CaipiaoApplication.getInstance().setCurrentTask(activity.findTask(this.rewardId));
		activity.finish();
	}
}
