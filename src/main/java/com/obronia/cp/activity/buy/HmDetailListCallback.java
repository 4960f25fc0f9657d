/*
 * Merges one page of rows into myHemaiData and refreshes the list; offset 0, set by
 * HmDetailPullListener, clears the old rows, later offsets append, and at most 10 rows per page
 * are kept.
 */
package com.obronia.cp.activity.buy;

import com.obronia.cp.data.WinnerRecord;
import com.obronia.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;

final class HmDetailListCallback extends ResponseCallback {
    final HmDetailActivity activity;

    HmDetailListCallback(HmDetailActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(JSONArray jsonarray) throws JSONException {
        activity.hideLoading();
        super.onSuccess(jsonarray);
        // an eleventh row means another page is available
        boolean flag = false;
        if(jsonarray.length() == 11)
            flag = true;
        if(activity.myFirstRow == 0)
            activity.myHemaiData.clear();
        // Example: when 11 rows arrive, 10 are added and flag is true; when 7 arrive, all 7 are
        // added and flag stays false.
        int i = Math.min(jsonarray.length(), 10);
        for(int j = 0; j < i; j++) {
            WinnerRecord winnerrecord = WinnerRecord.fromJson(jsonarray.getJSONObject(j));
            activity.myHemaiData.add(winnerrecord);
        }

        // An empty page that arrives when rows already exist only shows a toast; at offset 0 the
        // list was just cleared, so an empty first page falls to the else branch and sets
        // hintText.
        if(activity.myHemaiData.size() > 0 && jsonarray.length() == 0) {
            activity.showToast("\u6CA1\u6709\u66F4\u591A\u8BB0\u5F55");
            activity.myList.o();
        } else {
            if(activity.myHemaiData.size() == 0)
                activity.myList.a(activity.hintText);
            activity.myAdapter.setData(activity.myHemaiData);
            activity.myAdapter.notifyDataSetChanged();
            activity.myList.o();
            if(flag)
                activity.myList.a(com.handmark.pulltorefresh.library.g.BOTH);
            else
                activity.myList.a(com.handmark.pulltorefresh.library.g.f);
        }
    }
}
