/*
 * Handles the reply to an open-account login. On success it builds a UserInfo from the reply,
 * filling in the user name, the open type as nick name and the returned password, and saves it. It
 * then records the open id and type with the remember choice and finishes the login.
 */
package com.obronia.cp.activity.account;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.model.UserInfo;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class LoginActivityLoginCallback extends ResponseCallback {
    final LoginActivity activity;

    LoginActivityLoginCallback(LoginActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void onSuccess(JsonResponse response) {
        this.activity.hideLoading();
        if (LoginActivity.isSuccess(response)) {
            UserInfo info = UserInfo.fromResponse(response);
            info.setUsername(response.getString("username"));
            info.setNickName(this.activity.openType);
            info.setDecodedData(response.getString("password"));
            CaipiaoApplication.getInstance()
                    .saveUserInfo(info);
            CaipiaoApplication.getInstance()
                    .rememberLogin(this.activity.openId, this.activity.openType,
                            "", this.activity.rememberPasswordBox.isChecked());
            this.activity.finishLogin("");
        }
        return;
    }
}
