/*
 * Handles the signed payment order on PayConfirmActivity: it passes signData to AlipayClient.pay
 * together with the activity's resultHandler.
 */
package com.obronia.cp.activity.buy;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;
import com.obronia.net.AlipayClient;
import com.obronia.net.NetworkChecker;
import com.obronia.pay.ProgressHelper;

final class SignedPayCallback extends ResponseCallback {
    final PayConfirmActivity activity;

    SignedPayCallback(PayConfirmActivity payconfirmactivity) {
        super();
        activity = payconfirmactivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        super.onSuccess(jsonresponse);
        activity.hideLoading();
        if (PayConfirmActivity.checkResponse(jsonresponse)) {
            String s = jsonresponse.getString("signData");
            NetworkChecker networkchecker = new NetworkChecker(activity);
            // Without a network, or with null signData, nothing starts and no message is shown.
            if (networkchecker.isAvailable()) {
                AlipayClient alipayclient = new AlipayClient();
                if (s != null && alipayclient.pay(s, activity.resultHandler, activity)) {
                    // When pay returns true, any old progress dialog is closed and the new one is
                    // kept in progressDialog.
                    activity.dismissProgress();
                    activity.progressDialog = ProgressHelper.show(activity, "");
                }
            }
        }
    }
}
