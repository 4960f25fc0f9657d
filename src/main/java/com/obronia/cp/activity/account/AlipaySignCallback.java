/*
 * Handles the reply to the signing request. After hiding loading, a successful reply supplies
 * signData, which is passed with the activity's handler3 to a new AlipayClient, but only if the
 * network check passes. When pay returns true, the current progress dialog is dismissed and
 * replaced by one from PaymentHandle.createDialog, stored back on the activity.
 */
package com.obronia.cp.activity.account;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;
import com.obronia.net.AlipayClient;
import com.obronia.net.NetworkChecker;
import com.obronia.net.PaymentHandle;

final class AlipaySignCallback extends ResponseCallback {
    final AlipayActivity alipayActivity;

    AlipaySignCallback(AlipayActivity alipayactivity) {
        alipayActivity = alipayactivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        super.onSuccess(jsonresponse);
        alipayActivity.hideLoading();
        if (AlipayActivity.isSuccess(jsonresponse)) {
            String s = jsonresponse.getString("signData");
            if ((new NetworkChecker(alipayActivity)).isAvailable()) {
                AlipayClient alipayclient = new AlipayClient();
                // A null signData skips pay, so the progress dialog is left unchanged.
                if (s != null && alipayclient.pay(s, alipayActivity.handler3, alipayActivity)) {
                    alipayActivity.dismissProgress();
                    alipayActivity.progressDialog = PaymentHandle.createDialog(alipayActivity, "");
                }
            }
        }
    }
}
