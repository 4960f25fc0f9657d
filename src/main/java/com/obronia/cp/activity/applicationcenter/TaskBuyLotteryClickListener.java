/*
 * Starts a task-driven lottery purchase. The task with rewardId becomes the application's current
 * task, the caller's map entry for key is written, game 10046 becomes the current lottery, and
 * number selection opens at index 0.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.model.LotteryHall;

import java.util.Map;

final class TaskBuyLotteryClickListener implements View.OnClickListener {
	final TaskWithGroupActivity activity;
	private final int rewardId;
	/**
	 * Raw map shared with the caller. This listener only writes the entry stored under key.
	 */
	private final Map map;
	private final String key;
	
	TaskBuyLotteryClickListener(TaskWithGroupActivity activity, int rewardId,
			Map map, String key) {
		this.activity = activity;
		this.rewardId = rewardId;
		this.map = map;
		this.key = key;
	}

	@Override
	public final void onClick(View v) {
		CaipiaoApplication.getInstance().setCurrentTask(activity.findTask(this.rewardId));
    	map.put(key, "");
		CaipiaoApplication.getInstance().setCurrentLottery(LotteryHall.getInstance(activity).findGame(10046));
		activity.openChooseNumber(0);
	}
}
