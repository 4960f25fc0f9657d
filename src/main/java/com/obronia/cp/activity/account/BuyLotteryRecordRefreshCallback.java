/*
 * Refreshes records already in the list. Up to 10 entries of the reply are parsed, and each
 * replaces, in place, every loaded record with the same scheme id. Unmatched entries are dropped,
 * so the list never grows here. The adapter is notified only when at least one record was
 * replaced.
 */
package com.obronia.cp.activity.account;

import org.json.JSONArray;

import com.obronia.cp.data.Scheme2;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class BuyLotteryRecordRefreshCallback extends ResponseCallback {
    final BuyLotteryRecordActivity buyLotteryRecordActivity;

    BuyLotteryRecordRefreshCallback(BuyLotteryRecordActivity buylotteryrecordactivity) {
        buyLotteryRecordActivity = buylotteryrecordactivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        super.onSuccess(jsonresponse);
        LotteryUtils.checkResponseFlag(jsonresponse);
    }

    @Override
    public final void onSuccess(JSONArray jsonarray) {
        boolean flag = false;
        try {
            // Uses the same 10-entry cap as the paging callback, so an 11th entry is ignored.
            int j = Math.min(jsonarray.length(), 10);
            for (int i = 0; i < j; i++) {
                Scheme2 scheme2 = Scheme2.parse(jsonarray.getJSONObject(i));
                int k = 0;
                while (k < buyLotteryRecordActivity.records.size()) {
                    // The scan continues past a match, so every record with that id gets the same
                    // parsed object.
                    if (scheme2.getSchemeId() == ((Scheme2) buyLotteryRecordActivity.records.get(k)).getSchemeId()) {
                        buyLotteryRecordActivity.records.set(k, scheme2);
                        flag = true;
                    }
                    k++;
                }
            }

            if (flag)
                buyLotteryRecordActivity.adapter.notifyDataSetChanged();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
