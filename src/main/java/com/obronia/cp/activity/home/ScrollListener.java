/*
 * Keeps LotteryHallActivity.scrollIdle up to date with the list's scroll state; RefreshTimerTask
 * reads it to limit adapter refreshes to every tenth tick while the list is scrolling.
 */
package com.obronia.cp.activity.home;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
	final LotteryHallActivity activity;

	ScrollListener(LotteryHallActivity lotteryhallactivity) {
		this.activity = lotteryhallactivity;
	}

	public final void onScroll(AbsListView v, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public final void onScrollStateChanged(AbsListView v, int scrollState) {
		// Touch scrolling and fling both count as not idle.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			this.activity.scrollIdle = true;
		} else {
			this.activity.scrollIdle = false;
		}
	}
}
