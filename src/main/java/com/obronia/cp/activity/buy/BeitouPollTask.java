/*
 * Keeps the issue header current from the activity's handler. A normal run first reschedules
 * refreshTask one second ahead and then updates the header. When the issue's countdown has run out
 * and its data is stale, it also schedules countdownTask 800 ms later.
 */
package com.obronia.cp.activity.buy;

import android.text.TextUtils;

import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.util.LotteryUtils;

final class BeitouPollTask implements Runnable {
	final BeitouActivity activity;

	BeitouPollTask(BeitouActivity beitouActivity) {
		activity = beitouActivity;
	}

	@Override
	public final void run() {
		try {
			IssueInfo issueInfo = BeitouActivity.getBetSelection().getIssueInfo();

			// Removing before posting leaves at most one refreshTask queued, even when this runs
			// early.
			activity.handler.removeCallbacks(activity.refreshTask);
			activity.handler.postDelayed(activity.refreshTask, 1000);
			if (issueInfo != null) {
				activity.updateIssueHeader();
				if (issueInfo.getCountdownMillis() <= 0
						&& !TextUtils.isEmpty(issueInfo.getIssue()))
					if ((System.currentTimeMillis() - issueInfo.getFetchTime()) > 60 * 1000
							|| LotteryUtils.needsImmediateRefresh(BeitouActivity
									.getBetSelection()
									.getLotteryId())) {
						activity.handler.removeCallbacks(activity.countdownTask);
						activity.handler.postDelayed(activity.countdownTask, 800);
						return;
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
