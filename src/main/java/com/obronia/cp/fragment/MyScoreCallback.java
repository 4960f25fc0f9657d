/*
 * Loads MyScoreFragment's capital record list page by page. The array overload follows the same
 * rules as the other list callbacks: up to 10 CapitalRecord items per reply, a clear when begin is
 * 0, and an 11th item meaning more pages. It shows a text empty view through setEmptyView and
 * passes null when rows exist.
 */
package com.obronia.cp.fragment;

import com.obronia.json.JsonResponse;
import com.obronia.cp.data.CapitalRecord;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.handmark.pulltorefresh.library.g;

import org.json.JSONArray;
import org.json.JSONException;

final class MyScoreCallback extends ResponseCallback{
    MyScoreCallback(MyScoreFragment myscorefragment)
    {
        fragment = myscorefragment;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse)
    {
        super.onSuccess(jsonresponse);
        fragment.hideLoading();
        // The boolean result is not used. The refresh indicator is ended whether the flag passes
        // or not.
        LotteryUtils.checkResponseFlag(jsonresponse);
        fragment.pullListview.o();
    }

    @Override
    public final void onSuccess(JSONArray jsonarray)
        throws JSONException
    {
        int i = 0;
        fragment.hideLoading();
        int j;
        // j is 1 only for exactly 11 items; 10 or fewer means this is the last page.
        if (jsonarray.length() == 11)
            j = 1;
        else
            j = 0;
        if (fragment.getBegin() == 0)
            fragment.list.clear();
        int k = Math.min(jsonarray.length(), 10);
        for (int l = i; l < k; l++) {
            CapitalRecord capitalRecord = CapitalRecord.parse(jsonarray.getJSONObject(l));
            fragment.list.add(capitalRecord);
        }

        // Example: begin 10, 10 rows already listed and an empty reply; the else branch shows a
        // toast and leaves the rows untouched.
        if ((fragment.list.size() <= 0) || (jsonarray.length() != 0)) {
            if (fragment.list.size() == 0) {
                fragment.setEmptyView("\u65E0\u8BB0\u5F55");
            } else {
                fragment.setEmptyView(null);
            }
            fragment.mAdapter.setData(fragment.list);
            fragment.mAdapter.notifyDataSetChanged();
            fragment.pullListview.o();
            if (j != 0) {
                fragment.pullListview.a(g.BOTH);
            } else {
                fragment.pullListview.a(g.f);
            }
        } else {
            LotteryUtils.showShortToast("\u6CA1\u6709\u66F4\u591A\u8BB0\u5F55");
            fragment.pullListview.o();
        }
    }    final MyScoreFragment fragment;
}
