/*
 * Starts registration from a task. It writes the caller's map entry for key, opens registration
 * and logs a quzhuce event with a one-entry map. It then sets the task with rewardId as the
 * application's current task and finishes the task activity. Unlike RegisterButtonClickListener,
 * it also records the task and the map entry.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.util.LotteryUtils;

import java.util.HashMap;
import java.util.Map;

final class TaskRegisterClickListener implements View.OnClickListener {
	private final int rewardId;
	final TaskWithGroupActivity activity;
	private final Map map;
	private final String key;

	TaskRegisterClickListener(TaskWithGroupActivity activity,Map map,String key,int rewardId) {
		this.activity = activity;
		this.map=map;
		this.key=key;
		this.rewardId = rewardId;
	}

	@Override
	public final void onClick(View v) {
    	map.put(key, "");
		this.activity.openRegist();
		Map<String, String> eventMap = new HashMap<String, String>();
		eventMap.put("",
				"新手任务中点击注册任务");
		LotteryUtils.trackEvent(this.activity, "quzhuce",
				eventMap);
		CaipiaoApplication.getInstance().setCurrentTask(activity.findTask(this.rewardId));
		this.activity.finish();
	}
}
