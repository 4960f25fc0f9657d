/*
 * Handles the bind result for BindOldAccountActivity. Every message hides the loading view; code 1
 * also hides the keyboard from the title bar, shows a toast and calls onBindSuccess.
 */
package com.obronia.cp.activity.account;

import android.os.Handler;
import android.os.Message;

final class BindOldAccountHandler extends Handler {
    final BindOldAccountActivity bindOldAccountActivity;

    BindOldAccountHandler(BindOldAccountActivity bindoldaccountactivity) {
        bindOldAccountActivity = bindoldaccountactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Placed before the switch so loading is hidden for every code, not only success.
        bindOldAccountActivity.hideLoading();
        switch (message.what) {
            case 1:
                bindOldAccountActivity.hideKeyboard(bindOldAccountActivity.getTitleBar());
                bindOldAccountActivity.showToast("");
                bindOldAccountActivity.onBindSuccess();
                break;
        }
        super.handleMessage(message);
    }
}
