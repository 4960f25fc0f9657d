/*
 * Handles the cancel-side button of the Alipay binding dialog. It shows loading, dismisses the
 * dialog and asks the application to bind the open account. The bind uses the open id, open type,
 * access token and auto-login choice held by the login activity.
 */
package com.obronia.cp.activity.account;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.widget.MyDialog;

final class LoginActivityBindCancelListener implements View.OnClickListener {
    private final MyDialog dialog;
    final LoginActivityMessageHandler handler;

    LoginActivityBindCancelListener(LoginActivityMessageHandler handler, MyDialog dialog) {
        super();
        this.handler = handler;
        this.dialog = dialog;
        return;
    }

    @Override
    public final void onClick(View view) {
        this.handler.activity.showLoading("");
        this.dialog.dismiss();
        CaipiaoApplication.getInstance()
                .bindOpenAccount(this.handler.activity.openId,
                        this.handler.activity.openType,
                        this.handler.activity.accessTokenValue,
                        this.handler.activity.rememberPasswordBox.isChecked(),
                        this.handler.activity.context);
        return;
    }
}
