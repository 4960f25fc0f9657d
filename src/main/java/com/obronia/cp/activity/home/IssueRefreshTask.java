/*
 * Retry task for the issue screen. Each run increments retryCount; while LotteryHall has no award
 * info, the count decides whether to repost or to query, and once award info exists the adapter is
 * refreshed.
 */
package com.obronia.cp.activity.home;

import com.obronia.cp.model.LotteryHall;

final class IssueRefreshTask implements Runnable {
	final LotteryIssueActivity activity;

	IssueRefreshTask(LotteryIssueActivity lotteryissueactivity) {
		activity = lotteryissueactivity;
	}

	public final void run() {
		try {
			activity.retryCount = 1 + activity.retryCount;
			// retry once after 2s, then query the issues again
			if (!LotteryHall.getInstance(activity).hasAwardInfo()) {
				// Starting from 0, the first run makes the count 1 and reposts; the second makes
				// it 2 and calls queryIssues; later runs do nothing until the count is reset.
				if (activity.retryCount < 2)
					activity.handler.postDelayed(activity.refreshTask,
							2000L);
				else if (this.activity.retryCount == 2)
					activity.queryIssues();
			} else if (activity.adapter != null)
				activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
