/*
 * Receives the Weibo profile reply and parses it into a JsonResponse. It posts
 * WeiboLoginSuccessTask to show a loading message, then records openId and the OPEN_PLATFORM_WEIBO
 * type on the activity. Finally, it starts the app's open-platform login, passing the
 * remember-password box state and the activity handler.
 */
package com.obronia.cp.activity.account;

import com.obronia.base.CaipiaoApplication;
import com.obronia.json.JsonResponse;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

final class WeiboUserInfoListener implements RequestListener {
    final LoginActivity activity;

    WeiboUserInfoListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(String response) {
        try {

                JsonResponse response_data = new JsonResponse(
                        response);

                // Posted only after parsing succeeds, so a reply that fails to parse shows no
                // loading message.
                this.activity.handler.post(new WeiboLoginSuccessTask(this));

                this.activity.openId = response_data
                        .getString("");
                this.activity.openType = "OPEN_PLATFORM_WEIBO";
                CaipiaoApplication
                        .getInstance()
                        .openPlatformLogin(this.activity.openId,
                                this.activity.openType,
                                this.activity.accessTokenValue,
                                this.activity.rememberPasswordBox
                                        .isChecked(),
                                this.activity.handler);

        } catch (Exception e) {
            // Any parse or login failure is only logged; a loading message already posted stays as
            // it is.
            e.printStackTrace();
        }

    }

    /**
     * I/O failures and Weibo errors are both ignored, so the login screen gets no feedback for
     * them.
     */
    @Override
    public final void onIOException(IOException e) {

    }

    @Override
    public final void onError(WeiboException e) {
    }

}
