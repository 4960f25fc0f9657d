/*
 * Handles the confirm button of the Alipay binding dialog built by LoginActivityMessageHandler.
 * The credentials array holds a user name at index 0 and, when that name is set, an MD5 digest at
 * index 1 that the typed password must match. With no name, the dialog's user name and password
 * fields are checked and passed to a credentials login together with the open id. With a name, the
 * typed password is hashed and compared, and on a match bindAndLogin runs. Any exception is
 * printed and swallowed.
 */
package com.obronia.cp.activity.account;

import android.text.TextUtils;
import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.util.Md5Hasher;
import com.obronia.widget.MyDialog;

final class LoginActivityBindDialogListener implements View.OnClickListener {
    private final String[] credentials;
    private final MyDialog dialog;
    final LoginActivityMessageHandler handler;

    LoginActivityBindDialogListener(LoginActivityMessageHandler handler, String[] credentials, MyDialog dialog) {
        super();
        this.handler = handler;
        this.credentials = credentials;
        this.dialog = dialog;
        return;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (TextUtils.isEmpty(this.credentials[0])) {
                String username = this.dialog.getUsername();
                String password = this.dialog.getPwd();
                if (TextUtils.isEmpty(username)) {
                    this.handler.activity.showToast("用户名不能为空");
                } else {
                    if (TextUtils.isEmpty(password)) {
                        this.handler.activity.showToast("密码不能为空");
                    } else {
                        this.handler.activity.showLoading("绑定并登录中");
                        this.dialog.dismiss();
                        CaipiaoApplication.getInstance()
                                .loginWithCredentials(this.handler.activity,
                                        username, password, this.handler.activity.openId,
                                        this.handler.activity.openType,
                                        this.handler.activity.rememberPasswordBox.isChecked());
                    }
                }

                return;
            }

            // Lock out further attempts for ten minutes after too many wrong passwords
            if (LoginActivity.retryCount > 5) {
                if (System.currentTimeMillis() - LoginActivity.lastLoginTime < 600000L) {
                    this.handler.activity.showToast("密码输入错误次数太多，请稍后再试");
                    return;
                }
            }

            Md5Hasher hasher = new Md5Hasher();
            if (TextUtils.isEmpty(this.dialog.getPwd())) {
                this.handler.activity.showToast("");
            } else {
                // The password is trimmed before hashing for the comparison, but bindAndLogin
                // receives the untrimmed text.
                if (hasher.md5(this.dialog.getPwd().trim()).equals(this.credentials[1])) {
                    this.handler.activity.showLoading();
                    this.dialog.dismiss();
                    this.handler.activity.showLoading("绑定并登录中");
                    this.handler.activity.bindAndLogin(this.credentials[0],
                            this.dialog.getPwd());
                    this.dialog.dismiss();
                    // A match resets the shared counter; a mismatch below increments it and stamps
                    // the time used by the lockout check.
                    LoginActivity.retryCount = 0;
                } else {
                    this.handler.activity.showToast("");
                    LoginActivity.retryCount++;
                    LoginActivity.lastLoginTime = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }
}
