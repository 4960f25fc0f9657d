/*
 * Turns the redeem-list reply, a JSON array, into LotteryResult objects: the loading indicator is
 * hidden, the activity's list is cleared and refilled in array order, and the adapter is pointed
 * at that list and told to redraw.
 */
package com.obronia.cp.activity.games.eggbit;

import com.obronia.cp.data.LotteryResult;
import com.obronia.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RedeemListCallback extends ResponseCallback {

    final RedeemHallActivity activity;

    RedeemListCallback(RedeemHallActivity byeggbitactivity) {
        activity = byeggbitactivity;
    }

    public final void onSuccess(JSONArray response) throws JSONException {
        activity.hideLoading();
        super.onSuccess(response);
        // Clearing first makes each reply replace the list instead of appending to it.
        activity.redeemItems.clear();
        for (int i = 0; i < response.length(); ++i) {
            JSONObject json = response.getJSONObject(i);
            LotteryResult result = new LotteryResult();
            result.setCode(json.optInt("id"));
            result.setIssue(json.optString("name"));
            result.setDisplay(json.optString("description"));
            result.setType(json.optInt("payType"));
            result.setAmount(json.optDouble("payMuch"));
            // optInt falls back to 0 for a missing key, so a row without "isVip" gets flag 0 and
            // shows no badge.
            result.setFlag(json.optInt("isVip"));
            activity.redeemItems.add(result);
        }
        activity.adapter.setItems(activity.redeemItems);
        activity.adapter.notifyDataSetChanged();
        activity.refreshGrid.o();
    }
}
