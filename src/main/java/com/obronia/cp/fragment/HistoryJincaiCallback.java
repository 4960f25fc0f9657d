/*
 * Rebuilds the fragment's match-day list from the "data" array of a server response. It then
 * refreshes the group title, adapter and pull list.
 */
package com.obronia.cp.fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.obronia.cp.data.MatchDay;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class HistoryJincaiCallback extends ResponseCallback {
	HistoryJincaiCallback(HistoryJincaiFragment host) {
		this.fragment = host;
	}

	private final HistoryJincaiFragment fragment;

	/**
	 * A null response is ignored. Any exception stops the update at that step, is printed, and ends the loading state.
	 */
	public void onSuccess(JsonResponse response) {
		super.onSuccess(response);
		try {
			if (response != null) {
				JSONArray array = response.getArray("data");

				int length = array.length();
				List data = new ArrayList();
				for (int i = 0; i < length; i++) {
					// Each element of the array is parsed by MatchDay.fromJson with the fixed
					// argument 201.
					MatchDay md = MatchDay
					        .fromJson(array.getJSONObject(i), 201);
					data.add(md);
				}
				// The whole list is replaced, not appended to, so each response shows only its own
				// match days.
				this.fragment.mJincaizuqiuListData.setMatchDays(data);

				this.fragment.updateGroupTitle();
				this.fragment.hideLoading();

				this.fragment.adapter.setData(this.fragment.mJincaizuqiuListData);
				this.fragment.expandOrCollapseGroup();

				this.fragment.adapter.notifyDataSetChanged();
				this.fragment.pullListView.o();

				// An empty array passes the fragment's empty view to a().
				if (length == 0)
					this.fragment.pullListView.a(this.fragment.empty);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.fragment.hideLoading();
			this.fragment.pullListView.o();
		}
	}
}
