/*
 * Handles the reply to a payment trade request by hiding the loading indicator. When the activity
 * judges the reply successful, it reads the trade number and pay type and hands them to
 * startUmpay.
 */
package com.obronia.cp.activity.account;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class LiandongyoushiPayCallback extends ResponseCallback {
    final LiandongyoushiActivity activity;

    LiandongyoushiPayCallback(LiandongyoushiActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void onSuccess(JsonResponse response) {
        super.onSuccess(response);
        this.activity.hideLoading();
        if (LiandongyoushiActivity.isSuccess(response)) {
            // The reply key is read as tradNo, not tradeNo.
            String tradeNo = response.getString("tradNo");
            int payType = response.getInt("payType");
            LiandongyoushiActivity.startUmpay(this.activity, tradeNo, payType);
        }
        return;
    }
}
