/*
 * Completes an open-platform login from a tagged user-info text reply. Unless the sign flow has
 * already returned, it saves the session and pulls the certificate number, mobile and email out of
 * the text. It then passes them with the open account details to the application's completeLogin.
 * The JSON form of onSuccess is empty, so only the string reply has any effect.
 */
package com.obronia.cp.activity.account;

import android.text.TextUtils;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.fragment.UserInfoFragment;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class LoginActivityUserInfoCallback extends ResponseCallback {
    final LoginActivity activity;

    LoginActivityUserInfoCallback(LoginActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void onSuccess(JsonResponse response) {
    }

    @Override
    public final void onSuccess(String result) {
        super.onSuccess(result);
        if (!this.activity.signReturned) {
            this.activity.saveSession();
            String certNo = LotteryUtils.extractTagContent("cert_no", result);
            LotteryUtils.extractTagContent("user_name", result);
            String mobile = LotteryUtils.extractTagContent("mobile", result);
            String email = LotteryUtils.extractTagContent("email", result);
            // A non-empty mobile is also copied into the static
            // UserInfoFragment.staticMobileNumber; an empty one leaves the old value in place.
            if (!TextUtils.isEmpty(mobile)) {
                UserInfoFragment.staticMobileNumber = mobile;
            }
            CaipiaoApplication.getInstance()
                    .completeLogin(this.activity.openId,
                            this.activity.openType, this.activity.accessTokenValue,
                            this.activity.rememberPasswordBox.isChecked(),
                            this.activity.context, email, certNo, mobile, 1);
        }
        return;
    }
}
