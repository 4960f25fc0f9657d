/*
 * Loads a page of past draws for the fragment's lottery into its expandable list. The raw first
 * page is cached per cpId in cacheMap, which HistoryIssueRetryRunnable replays; later pages are
 * appended.
 */
package com.obronia.cp.fragment;

import android.widget.ExpandableListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obronia.cp.data.DrawInfo;
import com.obronia.http.ResponseCallback;

final class HistoryIssueCallback extends ResponseCallback {
	HistoryIssueCallback(HistoryIssueFragment host) {
		this.fragment = host;
	}

	private final HistoryIssueFragment fragment;

	public void onSuccess(JSONArray response) throws JSONException {
		this.fragment.hideLoading();
		// pages hold 10 rows; an 11th row means another page exists
		boolean hasNext = 11 == response.length();
		if (this.fragment.getBegin() == 0) {
			HistoryIssueFragment.cacheMap.put(
			        Integer.valueOf(this.fragment.cpId), response);
			this.fragment.list.clear();
		}
		// At most 10 rows are added; an 11th row only sets hasNext.
		for (int i = 0; i < Math.min(response.length(), 10); i++) {
			JSONObject json = response.getJSONObject(i);
			DrawInfo di = null;
			// Lottery ids 10024 and 100240 are parsed with parseWithItems; every other id uses
			// parse.
			if ((this.fragment.cpId != 10024)
					&& (this.fragment.cpId != 100240))
				di = DrawInfo
				        .parse(json, this.fragment.cpId);
			else {
				di = DrawInfo.parseWithItems(json,
				        this.fragment.cpId);
			}
			this.fragment.list.add(di);
		}
		this.fragment.adapter.setData(this.fragment.list);

		// On a first page with expand set, group 0 is opened once; the flag is cleared even if
		// expanding throws.
		if ((this.fragment.expand) && (this.fragment.getBegin() == 0)) {
			try {
				(this.fragment.pullListView.i())
				        .expandGroup(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.fragment.expand = false;
		}
		this.fragment.adapter.notifyDataSetChanged();
		this.fragment.pullListView.o();
		if (hasNext)
			this.fragment.pullListView.a(com.handmark.pulltorefresh.library.g.BOTH);
		else
			this.fragment.pullListView.a(com.handmark.pulltorefresh.library.g.f);
	}
}
