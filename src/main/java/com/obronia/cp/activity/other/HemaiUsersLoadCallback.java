/*
 * Handles one page of results for HemaiUsersActivity. It hides the loading view and clears the
 * list when the request started at row 0. It parses up to ten rows with WinnerRecord.fromJson and
 * appends them, then refreshes the adapter and sets the list mode from whether an eleventh row
 * arrived.
 */
package com.obronia.cp.activity.other;

import com.obronia.cp.data.WinnerRecord;
import com.obronia.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;

final class HemaiUsersLoadCallback extends ResponseCallback {
    final HemaiUsersActivity activity;

    HemaiUsersLoadCallback(HemaiUsersActivity hemaiUsersActivity) {
        this.activity = hemaiUsersActivity;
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
        if (this.activity.getFirstRow() == 0) {
            this.activity.userItems.clear();
        }
        // With 11 rows only 10 are added and mode BOTH follows; with 4 rows all 4 are added and
        // mode g.f follows.
        int min = Math.min(jSONArray.length(), 10);
        while (i < min) {
            WinnerRecord fromJson = WinnerRecord.fromJson(jSONArray.getJSONObject(i));
            this.activity.userItems.add(fromJson);
            i = i + 1;
        }
        // Only an empty array after earlier items shows the toast; an empty first page refreshes
        // an empty adapter.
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
