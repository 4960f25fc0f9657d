/*
 * Handles the reply to deleting one record. On success, the Scheme2 captured at construction is
 * removed from the activity's records, the adapter is notified, and a toast is shown.
 */
package com.obronia.cp.activity.account;

import com.obronia.cp.data.Scheme2;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class BuyLotteryRecordDeleteCallback extends ResponseCallback {
    final BuyLotteryRecordActivity buyLotteryRecordActivity;
    private final Scheme2 scheme;

    BuyLotteryRecordDeleteCallback(BuyLotteryRecordActivity buylotteryrecordactivity, Scheme2 scheme2) {
        buyLotteryRecordActivity = buylotteryrecordactivity;
        scheme = scheme2;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        super.onSuccess(jsonresponse);
        buyLotteryRecordActivity.hideLoading();
        if (BuyLotteryRecordActivity.isSuccess(jsonresponse)) {
            // Removes the first element equal to the captured scheme wherever it now sits, so a
            // shift in its position since the request does not matter.
            buyLotteryRecordActivity.records.remove(scheme);
            buyLotteryRecordActivity.adapter.notifyDataSetChanged();
            buyLotteryRecordActivity.showToast("");
        }
    }
}
