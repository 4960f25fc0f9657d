/*
 * Deferred check for PayConfirmActivity: if no user info exists when it runs, a login prompt
 * dialog appears whose button opens the login screen.
 */
package com.obronia.cp.activity.buy;

import com.obronia.cp.R;

final class LoginPromptTask implements Runnable {
    final PayConfirmActivity activity;

    LoginPromptTask(PayConfirmActivity payconfirmactivity) {
        activity = payconfirmactivity;
    }

    @Override
    public final void run() {
        if (PayConfirmActivity.getUserInfo() == null)
            activity.showMyDialog("", "", activity.getString(R.string.login_prompt), activity.getString(R.string.dialog_ok), new LoginPromptClickListener(this));
    }
}
