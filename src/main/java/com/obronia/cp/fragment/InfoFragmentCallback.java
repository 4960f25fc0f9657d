/*
 * Handles the paged article-category response for InfoFragment. The JSONArray path hides loading
 * and parses up to ten entries into the fragment's sortList. It then pushes the list to
 * mSortAdapter and sets the pull mode from whether an eleventh entry arrived. A begin offset of 0
 * marks the first page, so the list is cleared before new entries are appended.
 */
package com.obronia.cp.fragment;

import com.obronia.cp.data.ArticleCategory;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;
import com.handmark.pulltorefresh.library.g;

import org.json.JSONArray;
import org.json.JSONException;

final class InfoFragmentCallback extends ResponseCallback {
    final InfoFragment fragment;

    InfoFragmentCallback(InfoFragment infofragment) {
        fragment = infofragment;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        super.onSuccess(jsonresponse);
        fragment.hideLoading();
        LotteryUtils.checkResponseFlag(jsonresponse);
        fragment.pullListview.o();
    }

    @Override
    public final void onSuccess(JSONArray jsonarray)
        throws JSONException {
        fragment.hideLoading();
        boolean flag;
        int i;
        int j;
        // 11 entries mean there is another page after these 10
        if (jsonarray.length() == 11)
            flag = true;
        else
            flag = false;
        // Page 0 replaces the list, and later pages append to it.
        if (fragment.getBegin() == 0)
            fragment.sortList.clear();
        j = jsonarray.length();
        i = 0;
        // The eleventh entry only signals that more data exists and is not added. For example, 11
        // entries add 10, and 7 entries add all 7.
        if (j >= 10)
            j = 10;
        while (i < j)  {
            ArticleCategory articlecategory = ArticleCategory.parse(jsonarray.getJSONObject(i));
            fragment.sortList.add(articlecategory);
            i++;
        }
        // An empty array after earlier pages means the end was reached. Only the toast is shown,
        // and the adapter is left untouched.
        if (fragment.sortList.size() > 0 && jsonarray.length() == 0) {
            LotteryUtils.showShortToast("\u6CA1\u6709\u66F4\u591A\u8BB0\u5F55");
            fragment.pullListview.o();
        } else {
            if (fragment.sortList.size() == 0)
                fragment.pullListview.a(fragment.empty);
            fragment.mSortAdapter.setItems(fragment.sortList);
            fragment.mSortAdapter.notifyDataSetChanged();
            fragment.pullListview.o();
            if (flag)
                fragment.pullListview.a(g.BOTH);
            else
                fragment.pullListview.a(g.f);
            // Type 1 runs after the flag choice, so it overrides whichever mode was set above.
            if (fragment.type == 1)
                fragment.pullListview.a(g.f);
        }
    }
}
