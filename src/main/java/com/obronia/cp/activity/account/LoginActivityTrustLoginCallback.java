/*
 * Handles the reply that carries the signature for an Alipay trust-login request, hiding loading
 * first. On success it starts the Alipay client with the fixed trust-login parameters plus the
 * URL-encoded signature and RSA sign type. The result is routed to the activity's qqHandler.
 */
package com.obronia.cp.activity.account;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;
import com.obronia.net.AlipayClient;

import java.net.URLEncoder;

final class LoginActivityTrustLoginCallback extends ResponseCallback {
    final LoginActivity activity;

    LoginActivityTrustLoginCallback(LoginActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void onSuccess(JsonResponse response) {
        super.onSuccess(response);
        this.activity.hideLoading();
        if (LoginActivity.isSuccess(response)) {
            String signData = URLEncoder.encode(response.optString("signData"));
            new AlipayClient().execute("partner=\"YOUR_ALIPAY_PARTNER_ID\"&app_name=\"mc\"&biz_type=\"trust_login\"&notify_url=\"http://notify.example/index.jsp\"&sign=\""
                    + signData + "\"&sign_type=\"RSA\"", this.activity.qqHandler, this.activity);
        }
        return;
    }
}
