/*
 * Drives the login activity's next step from the message code posted to it. Code 1 either closes
 * with result -1 or calls navigateAfterLogin, depending on fromWhere. Code 2 updates the static
 * per-name failure maps. Code 3 binds directly for Alipay and otherwise opens
 * BindOldAccountActivity. Code 4 shows the binding dialog wired to LoginActivityBindDialogListener
 * and LoginActivityBindCancelListener.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obronia.widget.MyDialog;

final class LoginActivityMessageHandler extends Handler {
    final LoginActivity activity;

    LoginActivityMessageHandler(LoginActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                this.activity.hideLoading();
                this.activity.hideKeyboard(this.activity.getCurrentView());
                Intent intent = null;
                // Callers from buying or withdrawing, and any other non-empty fromWhere except
                // AlipayActivity, get result -1 and the screen closes. An empty fromWhere or
                // AlipayActivity calls navigateAfterLogin instead.
                if (!TextUtils.isEmpty(this.activity.fromWhere)) {
                    if (this.activity.fromWhere.equals("loginfrombuy")) {
                        intent = new Intent();
                        this.activity.setResult(-1, intent);
                        this.activity.finish();
                    } else {
                        if (this.activity.fromWhere.equals("loginfromwithdraw")) {
                            intent = new Intent();
                            this.activity.setResult(-1, intent);
                            this.activity.finish();
                        } else {
                            if (this.activity.fromWhere.equals(AlipayActivity.class.getSimpleName())) {
                                this.activity.navigateAfterLogin();
                            } else {
                                intent = new Intent();
                                this.activity.setResult(-1, intent);
                                this.activity.finish();
                            }
                        }
                    }
                } else {
                    this.activity.navigateAfterLogin();
                }

                break;
            }
            case 2: {
                this.activity.hideLoading();
                try {
                    // Remember when and how often this user name failed to log in
                    String username = this.activity.usernameEdit.getText()
                            .toString();
                    if (TextUtils.isEmpty(username)) {
                        break;
                    }
                    // lockTimes is stamped with the current time on every failure for the name,
                    // before the count changes.
                    LoginActivity.lockTimes.put(username, Long.valueOf(System
                            .currentTimeMillis()));
                    // The first failure stores 0 and each later one adds 1, so after three
                    // failures the stored count is 2.
                    if (LoginActivity.loginErrorCounts.get(username) != null) {
                        LoginActivity.loginErrorCounts.put(username, Integer
                                .valueOf(((Integer) LoginActivity.loginErrorCounts.get(
                                        username)).intValue() + 1));
                        break;
                    }
                    LoginActivity.loginErrorCounts.put(username, Integer.valueOf(0));
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            case 3: {
                // Alipay accounts call bindOpenAccount without hiding the loading indicator. Every
                // other open type hides it, moves to BindOldAccountActivity and closes the login
                // screen.
                if ("OPEN_PLATFORM_ALIPAY".equals(this.activity.openType)) {
                    this.activity.bindOpenAccount();
                } else {
                    this.activity.hideLoading();
                    Intent intent = new Intent(this.activity, BindOldAccountActivity.class);
                    intent.putExtra("openId", this.activity.openId);
                    intent.putExtra("openType", this.activity.openType);
                    intent.putExtra("autoLogin", this.activity.rememberPasswordBox.isChecked());
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
                break;
            }
            case 4: {
                try {
                    // message.obj must be a String array with the user name at index 0. A wrong
                    // type or an empty array lands in the catch, which falls back to
                    // BindOldAccountActivity.
                    String[] credentials = (String[]) message.obj;
                    this.activity.hideLoading();
                    MyDialog dialog = new MyDialog(this.activity);
                    dialog.showAlipayBinding(this.activity, credentials[0],
                            new LoginActivityBindDialogListener(this, credentials, dialog), new LoginActivityBindCancelListener(this, dialog));
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent(this.activity, BindOldAccountActivity.class);
                    intent.putExtra("openId", this.activity.openId);
                    intent.putExtra("openType", this.activity.openType);
                    intent.putExtra("autoLogin", this.activity.rememberPasswordBox.isChecked());
                    intent.addFlags(67108864);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }

                break;
            }
        }

        // super.handleMessage runs after every branch, including unknown codes and the early
        // breaks in code 2.
        super.handleMessage(message);
        return;
    }
}
