/*
 * Implements l so that a() reloads the first page of BaodiUsersActivity and b() asks it for the
 * next page.
 */
package com.obronia.cp.activity.other;

final class BaodiUsersRefreshListener implements com.handmark.pulltorefresh.library.l {
	BaodiUsersRefreshListener(BaodiUsersActivity baodiUsersActivity) {
		activity = baodiUsersActivity;
	}
	final BaodiUsersActivity activity;

	@Override
	public final void a() {
		activity.reloadFirstPage();
	}

	@Override
	public final void b() {
		activity.loadNextPage();
	}
}
