/*
 * Forwards the list's a() and b() callbacks to the fragment's onLoadPre and onLoadNext.
 */
package com.obronia.cp.fragment;

final class HistoryIssuePullListener implements com.handmark.pulltorefresh.library.l {
	HistoryIssuePullListener(HistoryIssueFragment host) {
		this.fragment = host;
	}

	private final HistoryIssueFragment fragment;

	public void a() {
		this.fragment.onLoadPre();
	}

	public void b() {
		this.fragment.onLoadNext();
	}
}
