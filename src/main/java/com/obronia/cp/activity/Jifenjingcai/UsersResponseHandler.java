/*
 * Turns one page of participant JSON into BetDetail records and appends them to
 * CanyurenshuActivity's shared list, clearing the list first when the request started at row 0. It
 * then rebinds the adapter, stops the refresh indicator and sets the refresh mode.
 */
package com.obronia.cp.activity.Jifenjingcai;

import com.obronia.http.ResponseCallback;
import com.obronia.cp.data.BetDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UsersResponseHandler extends ResponseCallback {
	final CanyurenshuActivity activity;

	UsersResponseHandler(CanyurenshuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(JSONArray array) throws JSONException {
		activity.hideLoading();
		super.onSuccess(array);
		// a full page plus one extra row means more records follow
		boolean hasMore = array.length() == 11;
		if (activity.getFirstRow() == 0) {
			activity.records.clear();
		}

		// Only the first 10 rows are kept, because the 11th only signals that more exist; e.g. 11
		// rows add 10 records and keep BOTH mode.
		int count = Math.min(array.length(), 10);

		for (int index = 0; index < count; ++index) {
			JSONObject item = array.getJSONObject(index);
			BetDetail detail = new BetDetail();
			// Missing fields fall back to the opt defaults: 0 for numbers, an empty string for
			// text.
			detail.setBetVal(item.optDouble("betVal", 0.0D));
			detail.setJoinTime(item.optString("joinTime"));
			detail.setRewardType(item.optInt("rewardType"));
			detail.setUserId(item.optInt("userId"));
			detail.setUserName(item.optString("userName"));
			activity.records.add(detail);
		}

		// An empty page after earlier records means loadMore went past the end. Only the toast is
		// shown and the refresh indicator stopped; the adapter is left as it was.
		if (activity.records.size() > 0 && array.length() == 0) {
			activity.showToast("没有更多记录");
			activity.listView.o();
		} else {
			activity.adapter.setItems(activity.records);
			activity.adapter.notifyDataSetChanged();
			activity.listView.o();
			// With fewer than 11 rows the mode switches from BOTH to g.f.
			if (hasMore) {
				activity.listView.a(com.handmark.pulltorefresh.library.g.BOTH);
			} else {
				activity.listView.a(com.handmark.pulltorefresh.library.g.f);
			}
		}

	}
}
