/*
 * Forwards the pull-to-refresh callback it implements to the activity's loadNotices, so each
 * refresh reloads the notice list.
 */
package com.obronia.cp.activity.applicationcenter;

final class HuodongRefreshListener implements com.handmark.pulltorefresh.library.k {
	final HuodongActivity activity;

	HuodongRefreshListener(HuodongActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		this.activity.loadNotices();
	}
}
