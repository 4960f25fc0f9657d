/*
 * Handles Alipay result messages for the account-binding path of the login activity, acting only
 * on message code 1. A null result object sends the user to BindOldAccountActivity with the open
 * id, open type and auto-login choice, then closes the login screen. A result string carrying the
 * success status has its quoted token cut out and passed to loginWithToken.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class LoginActivityAlipayBindHandler extends Handler {
    final LoginActivity activity;

    LoginActivityAlipayBindHandler(LoginActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            switch (message.what) {
                case 1: {
                    if (message.obj == null) {
                        Intent intent = new Intent(this.activity, BindOldAccountActivity.class);
                        intent.putExtra("openId", this.activity.openId);
                        intent.putExtra("openType", this.activity.openType);
                        intent.putExtra("autoLogin", this.activity.rememberPasswordBox.isChecked());
                        intent.addFlags(67108864);
                        this.activity.startActivity(intent);
                        this.activity.finish();
                        // This path returns before super.handleMessage runs; the others reach it.
                        return;
                    } else {
                        String result = message.obj.toString();
                        if (result.contains("resultStatus={9000}")) {
                            try {
                                // Example: for a result containing token="abc", the substring
                                // starts right after the opening quote and ends before the next
                                // quote, giving abc.
                                int index = result.indexOf("token=\"");
                                if (index >= 0) {
                                    String token = result.substring("token=\"".length() + index,
                                            result.indexOf("\"", "token=\"".length() + index));
                                    this.activity.loginWithToken(token);
                                }
                            } catch (Exception e) {
                            }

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
