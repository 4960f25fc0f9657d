/*
 * Click handler that sends the user from PayConfirmActivity to LoginActivity with the same request
 * code 1 and loginfromwhere extra as LoginPromptClickListener, without a prompt dialog first.
 */
package com.obronia.cp.activity.buy;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.account.LoginActivity;

final class LoginRedirectClickListener implements android.view.View.OnClickListener {
    final PayConfirmActivity activity;

    LoginRedirectClickListener(PayConfirmActivity payconfirmactivity) {
        activity = payconfirmactivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("loginfromwhere", "loginfrombuy");
        activity.startActivityForResult(intent, 1);
    }
}
