/*
 * Receives the QQ authorization result for the login activity. It reads openid from the result,
 * marks the open type as QQ and starts an open-id login through the application. A toast is shown
 * when the id is empty or reading it fails.
 */
package com.obronia.cp.activity.account;

import android.text.TextUtils;

import com.obronia.base.CaipiaoApplication;

import org.json.JSONObject;

final class LoginActivityQqAuthListener extends QqLoginListener {
    final LoginActivity activity2;

    LoginActivityQqAuthListener(LoginActivity outerActivity, LoginActivity activity) {
        // The superclass gets the outer activity and a zero byte; the separate activity2 field is
        // the one this listener updates.
        super(outerActivity, ((byte) 0));
        this.activity2 = activity;
        return;
    }

    @Override
    protected final void onResult(JSONObject result) {
        try {
            this.activity2.showLoading("QQ验证成功,正在登录彩猫");
            this.activity2.openId = result.getString("openid");
            this.activity2.openType = "OPEN_PLATFORM_QQ";
            if (!TextUtils.isEmpty(this.activity2.openId)) {
                CaipiaoApplication.getInstance()
                        .loginWithOpenId(this.activity2.openId,
                                this.activity2.openType,
                                this.activity2.accessTokenValue,
                                this.activity2.rememberPasswordBox.isChecked(),
                                this.activity2.context);
            } else {
                this.activity2.showToast("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity2.showToast("");
        }
        return;
    }
}
