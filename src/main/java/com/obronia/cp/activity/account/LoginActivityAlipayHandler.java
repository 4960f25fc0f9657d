/*
 * Handles the Alipay authorization result for the login activity, and dismisses the progress
 * display first for every message. On code 1 it pulls the quoted user id and token out of the
 * result string, marks the login as Alipay open-platform and starts an open-id login through the
 * application. A null result object restarts LoginActivity. A missing success status, an empty
 * user id or a parsing error each end with a toast.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.model.UserInfo;

final class LoginActivityAlipayHandler extends Handler {
    final LoginActivity activity;

    LoginActivityAlipayHandler(LoginActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            this.activity.dismissProgress();
            switch (message.what) {
                case 1: {
                    if (message.obj == null) {
                        Intent intent = new Intent(this.activity, LoginActivity.class);
                        intent.addFlags(67108864);
                        this.activity.startActivity(intent);
                        return;
                    } else {
                        String result = message.obj.toString();
                        if (result.contains("resultStatus={9000}")) {
                            try {
                                // Extract the quoted user id and token from the Alipay auth result
                                int index = result.indexOf("userid=\"");
                                // Example: with userid="u1" in the result, the substring runs from
                                // the index plus the key length to the next quote after it, so
                                // openId becomes u1.
                                if (index >= 0) {
                                    this.activity.openId = result.substring(index + "userid=\"".length(),
                                            result.indexOf("\"", index + "userid=\"".length()));
                                }

                                index = result.indexOf("token=\"");
                                if (index >= 0) {
                                    // The token goes into the static UserInfo.defaultText, not
                                    // into a field of the activity.
                                    UserInfo.defaultText = result.substring(index + "token=\"".length(),
                                            result.indexOf("\"", index + "token=\"".length()));
                                }

                                this.activity.openType = "OPEN_PLATFORM_ALIPAY";
                                // openId keeps its earlier value when the result has no userid
                                // key, so that earlier value decides this check.
                                if (!TextUtils.isEmpty(this.activity.openId)) {
                                    this.activity.showLoading("\u9a8c\u8bc1\u6210\u529f,\u6b63\u5728\u767b\u5f55\u5f69\u732b");
                                    CaipiaoApplication.getInstance()
                                            .loginWithOpenId(this.activity.openId,
                                                    this.activity.openType,
                                                    this.activity.accessTokenValue,
                                                    this.activity.rememberPasswordBox.isChecked(),
                                                    this.activity.context);
                                } else {
                                    this.activity.showToast("");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                this.activity.showToast("");
                            }
                        } else {
                            // A result without the success status ends here with a toast, and no
                            // login is started.
                            this.activity.showToast("");
                        }
                    }
                    break;
                }
            }

            super.handleMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }
}
