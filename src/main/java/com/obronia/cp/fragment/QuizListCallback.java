/*
 * Loads QuizListFragment's quiz list in pages of up to 10, using the same paging rules as
 * MyQuizListCallback. Here the array overload does not check for a detached fragment, and a failed
 * flag only changes the empty text, with no login dialog.
 */
package com.obronia.cp.fragment;

import com.obronia.json.JsonResponse;
import com.obronia.cp.data.Quiz;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.handmark.pulltorefresh.library.g;

import org.json.JSONArray;
import org.json.JSONException;

final class QuizListCallback extends ResponseCallback{
    
     QuizListCallback(QuizListFragment quizlistfragment)
    {
        fragment = quizlistfragment;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse)
    {
        super.onSuccess(jsonresponse);
        fragment.hideLoading();
        // Only the text changes. The array overload attaches the empty view to the list when no
        // rows exist.
        if (!LotteryUtils.checkResponseFlag(jsonresponse))
        {
            fragment.empty.setText("\u8BF7\u767B\u5F55");
        }
    }

    @Override
    public final void onSuccess(JSONArray jsonarray)
        throws JSONException
    {
        int i = 0;
        fragment.hideLoading();
        super.onSuccess(jsonarray);
        int j;
        if (jsonarray.length() == 11)
            j = 1;
        else
            j = 0;
        if (fragment.getBegin() == 0)
            fragment.list.clear();
        // Example: 11 items add 10 rows and set j to 1; 7 items add 7 rows and set j to 0.
        int k = Math.min(jsonarray.length(), 10);
        for (int l = i; l < k; l++) {
            Quiz quiz = Quiz.parse(jsonarray.getJSONObject(l));
            fragment.list.add(quiz);
        }

        // Reaching the else branch means rows already exist and the reply was empty.
        if ((fragment.list.size() <= 0) || (jsonarray.length() != 0)) {
            if (fragment.list.size() == 0) {
                fragment.pullListview.a(fragment.empty);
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
    }

    final QuizListFragment fragment;
}
