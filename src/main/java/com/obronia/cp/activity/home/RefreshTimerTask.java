package com.obronia.cp.activity.home;

import android.text.TextUtils;

import com.obronia.cp.util.RepeatingTask;

final class RefreshTimerTask extends RepeatingTask {
	final LotteryHallActivity activity;

	RefreshTimerTask(LotteryHallActivity hallActivity) {
		this.activity = hallActivity;
	}

	protected final void onTime() {
		// while scrolling, refresh the list only every 10th tick
		if (!this.activity.scrollIdle) {
			LotteryHallActivity lotteryhallactivity = this.activity;
			int i = lotteryhallactivity.tickCount;
			lotteryhallactivity.tickCount = i + 1;
			if (i % 10 == 0) {
				this.activity.adapter.notifyDataSetChanged();
			}
		} else {
			this.activity.adapter.notifyDataSetChanged();
		}
		// query again 10s after the last batch finished, or after 20s in any case
		if (!TextUtils.isEmpty(this.activity.collectDueLotteryIds())
				&& (this.activity.batchQueryDone
						&& System.currentTimeMillis()
								- this.activity.lastBatchQueryTime > 10000L
						|| System.currentTimeMillis()
								- this.activity.lastBatchQueryTime > 20000L)) {
			this.activity.handler.removeCallbacks(this.activity.delayedShowTask);
			this.activity.handler.postDelayed(
					this.activity.delayedShowTask, 800L);
		}
	}
}
