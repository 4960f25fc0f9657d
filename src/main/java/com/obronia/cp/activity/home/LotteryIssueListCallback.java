/*
 * Applies a refreshed issue array to the lottery games: JSON object i becomes the IssueInfo
 * strategy of game i. After that the issue adapter is refilled from the activity's issue list,
 * notified, and listView.o() is called.
 */
package com.obronia.cp.activity.home;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.http.ResponseCallback;

final class LotteryIssueListCallback extends ResponseCallback {
	final LotteryIssueActivity issueActivity;

	LotteryIssueListCallback(LotteryIssueActivity issueActivity) {
		this.issueActivity = issueActivity;
	}

	@Override
	public final void onSuccess(JSONArray response) throws JSONException {

		// Games are matched to the array only by position, so the server's order must follow the
		// hall's game order.
		List games = LotteryHall.getInstance(issueActivity).getGames();
		super.onSuccess(response);

		// Only the shorter length is walked: 5 games and 3 objects update games 0 to 2 and leave
		// games 3 and 4 unchanged.
		int count = Math.min(games.size(), response.length());
		for (int i = 0; i < count; i++) {
			BetSelection game = (BetSelection) games.get(i);
			game.setStrategy(IssueInfo.fromJson(response.getJSONObject(i),
					game.getExtra()));
		}
		this.issueActivity.adapter.setItems(this.issueActivity.getIssueList());
		this.issueActivity.adapter.notifyDataSetChanged();
		this.issueActivity.listView.o();
	}
}
