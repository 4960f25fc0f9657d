/*
 * Replays the first page cached in cacheMap for the fragment's cpId through its ResponseHandler.
 * Any exception from the replay is printed and dropped.
 */
package com.obronia.cp.fragment;

import org.json.JSONArray;

final class HistoryIssueRetryRunnable implements Runnable {
	HistoryIssueRetryRunnable(HistoryIssueFragment host) {
		this.fragment = host;
	}

	private final HistoryIssueFragment fragment;

	public void run() {
		try {
			this.fragment.ResponseHandler
			        .onSuccess((JSONArray) HistoryIssueFragment.cacheMap
			                .get(Integer.valueOf(this.fragment.cpId)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
