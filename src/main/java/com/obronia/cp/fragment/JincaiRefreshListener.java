/*
 * Reloads the fragment's match-day data by calling request() whenever the list fires a().
 */
package com.obronia.cp.fragment;

final class JincaiRefreshListener implements com.handmark.pulltorefresh.library.k {
	JincaiRefreshListener(HistoryJincaiFragment host) {
		this.fragment = host;
	}

	private final HistoryJincaiFragment fragment;

	public void a() {
		this.fragment.request();
	}
}
