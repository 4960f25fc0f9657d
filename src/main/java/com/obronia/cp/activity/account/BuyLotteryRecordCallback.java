/*
 * Loads pages of purchase records into the activity's records list. The array overload parses up
 * to 10 entries with Scheme2.parse, clearing the list first when the offset is 0, then hands the
 * list to the adapter. An 11th entry is never added; it only shows that another page exists. The
 * JsonResponse overload hides loading and passes the reply to LotteryUtils.checkResponseFlag.
 */
package com.obronia.cp.activity.account;

import org.json.JSONArray;
import org.json.JSONException;

import com.obronia.cp.data.Scheme2;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;
import com.handmark.pulltorefresh.library.g;

final class BuyLotteryRecordCallback extends ResponseCallback {
    final BuyLotteryRecordActivity buyLotteryRecordActivity;

    BuyLotteryRecordCallback(BuyLotteryRecordActivity buylotteryrecordactivity) {
        buyLotteryRecordActivity = buylotteryrecordactivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        super.onSuccess(jsonresponse);
        buyLotteryRecordActivity.hideLoading();
        LotteryUtils.checkResponseFlag(jsonresponse);
        buyLotteryRecordActivity.listView.o();
    }

    @Override
    public final void onSuccess(JSONArray jsonarray)
            throws JSONException {
        // Loading is hidden before parsing, so a JSONException from getJSONObject propagates with
        // the list possibly half filled.
        boolean flag = false;
        buyLotteryRecordActivity.hideLoading();
        // a full page plus one extra entry means more pages can be loaded
        if (jsonarray.length() == 11)
            flag = true;
        // With offset 0 the list is rebuilt from this reply; any other offset appends to the
        // records already loaded.
        if (buyLotteryRecordActivity.getOffset() == 0)
            buyLotteryRecordActivity.records.clear();
        // Parsing stops at 10: an 11-entry reply adds 10 records, while a 7-entry reply adds all
        // 7.
        int j = Math.min(jsonarray.length(), 10);
        for (int i = 0; i < j; i++) {
            Scheme2 scheme2 = Scheme2.parse(jsonarray.getJSONObject(i));
            buyLotteryRecordActivity.records.add(scheme2);
        }

        // An empty reply on top of existing records means nothing more came back, so a toast is
        // shown and the adapter is not touched.
        if (buyLotteryRecordActivity.records.size() > 0 && jsonarray.length() == 0) {
            buyLotteryRecordActivity.showToast("\u6ca1\u6709\u66f4\u591a\u8bb0\u5f55");
            buyLotteryRecordActivity.listView.o();
        } else {
            // With no records at all, the header title is set from the title bar's current text;
            // otherwise it is cleared with null.
            if (buyLotteryRecordActivity.records.size() == 0)
                buyLotteryRecordActivity.setHeaderTitle((new StringBuilder(String.valueOf(buyLotteryRecordActivity.getTitleBar().getTitleTv().getText().toString()))).toString());
            else
                buyLotteryRecordActivity.setHeaderTitle(null);
            buyLotteryRecordActivity.adapter.setData(buyLotteryRecordActivity.records);
            buyLotteryRecordActivity.adapter.notifyDataSetChanged();
            buyLotteryRecordActivity.listView.o();
            // The choice here rests on the flag from the raw array length, not on records.size().
            if (flag)
                buyLotteryRecordActivity.listView.a(g.BOTH);
            else
                buyLotteryRecordActivity.listView.a(g.f);
        }
    }
}
