/*
 * Takes a server-signed reply and launches the Alipay client with the request string given at
 * construction. The URL-encoded signature and the RSA sign type are appended, and the result is
 * routed to the activity's weiboHandler.
 */
package com.obronia.cp.activity.account;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;
import com.obronia.net.AlipayClient;

import java.net.URLEncoder;

final class LoginActivitySignCallback extends ResponseCallback {
    final LoginActivity activity;
    private final String signPrefix;

    LoginActivitySignCallback(LoginActivity activity, String signPrefix) {
        super();
        this.activity = activity;
        this.signPrefix = signPrefix;
        return;
    }

    @Override
    public final void onSuccess(JsonResponse response) {
        super.onSuccess(response);
        if (LoginActivity.isSuccess(response)) {
            String signData = URLEncoder.encode(response.optString("signData"));
            // signPrefix must be a complete parameter string, since the sign parameters are
            // appended after an ampersand.
            new AlipayClient().execute(this.signPrefix + "&sign=\"" + signData
                    + "\"&sign_type=\"RSA\"", this.activity.weiboHandler,
                    this.activity);
        }
        return;
    }
}
