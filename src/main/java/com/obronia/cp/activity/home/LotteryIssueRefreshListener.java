/*
 * Implements the pull-to-refresh library's k interface, so every call of a() reruns queryIssues on
 * the issue activity.
 */
package com.obronia.cp.activity.home;

import com.handmark.pulltorefresh.library.k;

final class LotteryIssueRefreshListener implements k {
	final LotteryIssueActivity activity;

	LotteryIssueRefreshListener(LotteryIssueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		this.activity.queryIssues();
	}
}
