package com.obronia.cp.activity.hongbaogungun;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obronia.http.ResponseCallback;

/**
 * Replaces the activity's red packet list with the server array, then redraws it.
 */
final class FriendListCallback extends ResponseCallback {
  final HaoyouxiaofeidehongbaoActivity activity;

  FriendListCallback(HaoyouxiaofeidehongbaoActivity activity) {
    this.activity = activity;
  }

  public final void onSuccess(JSONArray data) throws JSONException {
    this.activity.hideLoading();
    // Clearing first makes a reload replace rows rather than append. A JSONException part way
    // leaves a partial list and skips renderRewards.
    this.activity.rewards.clear();
    for (int i = 0; i < data.length(); i++) {
      JSONObject o = data.getJSONObject(i);
      RedPacketInfo d = this.activity.parseRedPacketInfo(o);
      this.activity.rewards.add(d);
    }
    this.activity.renderRewards();
  }
}
