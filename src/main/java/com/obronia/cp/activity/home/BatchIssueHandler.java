/*
 * Handles the batch issue reply. It first marks the hall's batch query as finished, then parses
 * each returned element into IssueInfo and stores it on the matching game in the LotteryHall
 * singleton.
 */
package com.obronia.cp.activity.home;

import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.model.LotteryHall;
import com.obronia.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BatchIssueHandler extends ResponseCallback {
	final LotteryHallActivity activity;

	BatchIssueHandler(LotteryHallActivity lotteryhallactivity) {
		this.activity = lotteryhallactivity;
	}

	public final void onSuccess(JSONArray response) throws JSONException {
		super.onSuccess(response);
		// This is set before parsing, so if parsing throws partway through, the flag still lets
		// RefreshTimerTask schedule the next batch.
		this.activity.batchQueryDone = true;
		for (int i = 0; i < response.length(); i++) {
			JSONObject jsonobject = response.getJSONObject(i);
			int j = jsonobject.optInt("lotteryId");
			// Elements with a missing or non-positive lotteryId are skipped, because optInt gives
			// 0 for a missing key.
			if (j > 0)
				LotteryHall.getInstance(this.activity).findGame(j).setStrategy(
						IssueInfo.fromJson(jsonobject, j));
		}
	}
}
