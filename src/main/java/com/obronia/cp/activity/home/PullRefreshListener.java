/*
 * Implements the library interface k; its a() callback runs the hall's queryIssues.
 */
package com.obronia.cp.activity.home;

import com.handmark.pulltorefresh.library.k;

final class PullRefreshListener implements k {
	final LotteryHallActivity activity;

	PullRefreshListener(LotteryHallActivity lotteryhallactivity) {
		this.activity = lotteryhallactivity;
	}

	public final void a() {
		this.activity.queryIssues();
	}
}
