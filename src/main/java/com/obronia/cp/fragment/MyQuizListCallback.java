/*
 * Fills the user's quiz list one page at a time. The JsonResponse overload acts only when
 * checkResponseFlag fails: it shows a login hint as the empty view and a dialog whose button opens
 * login. The array overload adds up to 10 parsed QuizResult items, clearing first when begin is 0,
 * and takes an 11th item as the sign that more pages follow.
 */
package com.obronia.cp.fragment;

import com.obronia.json.JsonResponse;
import com.obronia.cp.activity.ActivityDialogHost;
import com.obronia.cp.data.QuizResult;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.handmark.pulltorefresh.library.g;

import org.json.JSONArray;
import org.json.JSONException;

final class MyQuizListCallback extends ResponseCallback{
    
    
     MyQuizListCallback(MyQuizListFragment myquizlistfragment)
    {
        fragment = myquizlistfragment;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse)
    {
        super.onSuccess(jsonresponse);
        fragment.hideLoading();
        // Views are left alone when the fragment has no activity.
        if (fragment.getActivity() != null)
        {
            if (!LotteryUtils.checkResponseFlag(jsonresponse))
            {
                fragment.empty.setText("\u8BF7\u767B\u5F55");
                fragment.pullListview.a(fragment.empty);
                if (fragment.getActivity() instanceof ActivityDialogHost)
                {
                    ((ActivityDialogHost)fragment.getActivity()).showMyDialog("\u6E29\u99A8\u63D0\u793A", "\u60A8\u8FD8\u6CA1\u767B\u5F55\u5F69\u732B\u54E6,\u8BF7\u5148\u767B\u5F55", "\u53BB\u767B\u5F55", "\u53D6\u6D88", new LoginPromptClickListener(this));
                }
            }
        }
    }

    @Override
    public final void onSuccess(JSONArray jsonarray) throws JSONException
    {
        int i = 0;
        if (fragment.getActivity() != null)
        {
            fragment.hideLoading();
            super.onSuccess(jsonarray);
            int j;
            // Exactly 11 items is one more than the 10 shown, so j marks that another page exists.
            if (jsonarray.length() == 11)
                j = 1;
            else
                j = 0;
            // A begin offset of 0 means a fresh load, so the old rows are dropped before adding.
            if (fragment.getBegin() == 0)
                fragment.list.clear();
            int k = Math.min(jsonarray.length(), 10);
            for (int l = i; l < k; l++) {
                QuizResult quizResult = QuizResult.parse(jsonarray.getJSONObject(l));
                fragment.list.add(quizResult);
            }

            // The toast branch runs only when the list already has rows and the reply is empty,
            // meaning a later page brought nothing. An empty first load shows the empty view
            // instead.
            if ((fragment.list.size() <= 0) || (jsonarray.length() != 0)) {
                if (fragment.list.size() == 0) {
                    fragment.pullListview.a(fragment.empty);
                }
                fragment.mAdapter.setData(fragment.list);
                fragment.mAdapter.notifyDataSetChanged();
                fragment.pullListview.o();
                // With an 11th item, the mode is set to BOTH; otherwise it is set to g.f.
                if (j != 0) {
                    fragment.pullListview.a(g.BOTH);
                } else {
                    fragment.pullListview.a(g.f);
                }

            } else {
                LotteryUtils.showShortToast("\u6CA1\u6709\u66F4\u591A\u8BB0\u5F55");
                fragment.pullListview.o();
            }
        }
    }

    final MyQuizListFragment fragment;
}
