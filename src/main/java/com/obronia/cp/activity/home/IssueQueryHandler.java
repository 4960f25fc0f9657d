/*
 * Handles the issue reply for a list of BetSelection entries. Each response element is matched to
 * the entry at the same index, parsed into IssueInfo and stored on that game in LotteryHall. After
 * the loop, the list's empty view is set, the adapter is notified and listView.o() is called.
 */
package com.obronia.cp.activity.home;

import android.widget.ListView;

import java.util.List;

import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class IssueQueryHandler extends ResponseCallback {
	final LotteryHallActivity activity;
	/**
	 * Must hold the entries in request order, because reply element i is read against entry i; a
	 * reply longer than this list throws IndexOutOfBoundsException.
	 */
	private final List lotteries;

	IssueQueryHandler(LotteryHallActivity lotteryhallactivity, List list) {
		this.activity = lotteryhallactivity;
		this.lotteries = list;
	}

	public final void onSuccess(JSONArray response) throws JSONException {
		super.onSuccess(response);
		for (int i = 0; i < response.length(); i++) {
			JSONObject jsonobject = response.getJSONObject(i);
			int j = jsonobject.optInt("lotteryId");
			// Replies come in request order; 排列5 (100240) is asked for as 10024 and answered as such.
			if (j <= 0 || LotteryUtils.lotteryIdString(((BetSelection) this.lotteries.get(i)).getExtra()).equals(String.valueOf(j)))
				j = ((BetSelection) this.lotteries.get(i)).getExtra();
			// The entry's getExtra() id replaces j when j is 0 or less, or when j equals the short
			// id form; otherwise the server's id is used as is.
			LotteryHall.getInstance(this.activity).findGame(j).setStrategy(
					IssueInfo.fromJson(jsonobject, j));
		}
		((ListView) activity.listView.i())
				.setEmptyView(activity.emptyView);
		// The adapter is notified only after every game has been updated, so the rows redraw once
		// with the new issues.
		this.activity.adapter.notifyDataSetChanged();
		this.activity.listView.o();
	}
}
