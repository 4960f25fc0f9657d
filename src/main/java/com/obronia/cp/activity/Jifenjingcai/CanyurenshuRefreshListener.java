/*
 * Forwards the pull-to-refresh list's two callbacks to the participant screen: a restarts from the
 * first row, b loads the next page.
 */
package com.obronia.cp.activity.Jifenjingcai;

final class CanyurenshuRefreshListener implements com.handmark.pulltorefresh.library.l {
	final CanyurenshuActivity activity;

	CanyurenshuRefreshListener(CanyurenshuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		activity.refresh();
	}

	@Override
	public final void b() {
		activity.loadMore();
	}
}
