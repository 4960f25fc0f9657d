/*
 * Dialog button for LoginPromptTask: opens LoginActivity from the pay confirmation screen with
 * request code 1 and the extra loginfromwhere set to loginfrombuy.
 */
package com.obronia.cp.activity.buy;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.account.LoginActivity;

final class LoginPromptClickListener implements android.view.View.OnClickListener {
    final LoginPromptTask parent;

    LoginPromptClickListener(LoginPromptTask loginprompttask) {
        parent = loginprompttask;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(parent.activity, LoginActivity.class);
        intent.putExtra("loginfromwhere", "loginfrombuy");
        parent.activity.startActivityForResult(intent, 1);
    }
}
