/*
 * Merges one page of rows into usersData and refreshes usersList; offset 0, set by
 * HmDetailRecordPullListener, clears the old rows, later offsets append, and at most 10 rows per
 * page are kept.
 */
package com.obronia.cp.activity.buy;

import com.obronia.cp.data.WinnerRecord;
import com.obronia.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;

final class HmDetailRecordCallback extends ResponseCallback {
    final HmDetailActivity activity;

    HmDetailRecordCallback(HmDetailActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(JSONArray jsonarray) throws JSONException {
        activity.hideLoading();
        super.onSuccess(jsonarray);
        // an eleventh row means another page is available
        boolean flag = false;
        if(jsonarray.length() == 11)
            flag = true;
        if(activity.usersFirstRow == 0)
            activity.usersData.clear();
        // Example: when 11 rows arrive, 10 are added and flag is true; when 4 arrive, all 4 are
        // added and flag stays false.
        int i = Math.min(jsonarray.length(), 10);
        for(int j = 0; j < i; j++) {
            WinnerRecord winnerrecord = WinnerRecord.fromJson(jsonarray.getJSONObject(j));
            activity.usersData.add(winnerrecord);
        }

        // An empty page that arrives when rows already exist only shows a toast; at offset 0 the
        // rows were just cleared, so an empty first page takes the else branch and sets emptyText.
        if(activity.usersData.size() > 0 && jsonarray.length() == 0) {
            activity.showToast("\u6CA1\u6709\u66F4\u591A\u8BB0\u5F55");
            activity.usersList.o();
        } else {
            if(activity.usersData.size() == 0)
                activity.usersList.a(activity.emptyText);
            activity.usersAdapter.setData(activity.usersData);
            activity.usersAdapter.notifyDataSetChanged();
            activity.usersList.o();
            if(flag)
                activity.usersList.a(com.handmark.pulltorefresh.library.g.BOTH);
            else
                activity.usersList.a(com.handmark.pulltorefresh.library.g.f);
        }
    }
}
