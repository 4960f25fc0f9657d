/*
 * Handles one page of results for BaodiUsersActivity. It hides the loading view, turns up to ten
 * JSON rows into StatItem entries and adds them to userItems. It then hands the whole list to the
 * adapter and sets the list view's mode from whether another page exists.
 */
package com.obronia.cp.activity.other;

import com.obronia.cp.data.StatItem;
import com.obronia.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BaodiUsersLoadCallback extends ResponseCallback {
    final BaodiUsersActivity activity;

    BaodiUsersLoadCallback(BaodiUsersActivity baodiUsersActivity) {
        this.activity = baodiUsersActivity;
    }

    @Override
    public final void onSuccess(JSONArray jSONArray) throws JSONException {
        boolean z = true;
        int i = 0;
        this.activity.hideLoading();
        super.onSuccess(jSONArray);
        // 11 rows returned means there is at least one more page
        if (jSONArray.length() != 11) {
            z = false;
        }
        // A first row of 0 means a fresh load, so earlier pages are dropped; on later pages the
        // new rows are appended to the ones already shown.
        if (this.activity.getFirstRow() == 0) {
            this.activity.userItems.clear();
        }
        // The eleventh row only signals another page and is never shown: 11 rows add 10 items and
        // pick mode BOTH, while 7 rows add 7 items and pick g.f.
        int min = Math.min(jSONArray.length(), 10);
        while (i < min) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            StatItem statItem = new StatItem();
            statItem.setLabel(jSONObject.optString("datetime"));
            statItem.setAmount(jSONObject.optDouble("money", 0.0d));
            statItem.setRate(jSONObject.optDouble("safeguard", 0.0d));
            statItem.setName(jSONObject.optString("userName"));
            this.activity.userItems.add(statItem);
            i = i + 1;
        }
        // The toast path runs only when no rows came back and the list already holds items, such
        // as a further page returning an empty array; an empty first page still refreshes the
        // adapter with an empty list.
        if (this.activity.userItems.size() <= 0 || jSONArray.length() != 0) {
            this.activity.adapter.setData(this.activity.userItems);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.listView.o();
            if (z) {
                this.activity.listView.a(com.handmark.pulltorefresh.library.g.BOTH);
            } else {
                this.activity.listView.a(com.handmark.pulltorefresh.library.g.f);
            }
            return;
        }
        this.activity.showToast("没有更多记录");
        this.activity.listView.o();
    }
}
