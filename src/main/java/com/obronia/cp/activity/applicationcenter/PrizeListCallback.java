/*
 * Replaces the activity's issue list with the draws in the server reply and then fills the issue
 * spinner from it. Each entry is parsed with the lottery id of the current bet selection, so that
 * selection must be set before the reply arrives.
 */
package com.obronia.cp.activity.applicationcenter;

import com.obronia.cp.data.DrawInfo;
import com.obronia.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取奖期列表
 */
final class PrizeListCallback extends ResponseCallback {
    final PrizeActivity activity;

    PrizeListCallback(PrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONArray response) throws JSONException {
        super.onSuccess(response);
        activity.hideLoading();
        // Clearing first means an empty reply leaves an empty issue list for the spinner.
        activity.issues.clear();
        for (int i = 0; i < response.length(); i++) {
            DrawInfo draw = DrawInfo.parse(response.getJSONObject(i), PrizeActivity.getBetSelection().getLotteryId());
            activity.issues.add(draw);
        }
        PrizeActivity.fillIssueSpinner(activity);
    }
}
