/*
 * Guards an action on the record detail screen behind login. A logged-in user runs performAction;
 * otherwise a toast shows, LoginActivity starts and the detail screen closes.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.view.View;

final class LoginRedirectListener implements View.OnClickListener {
    final BuyLotteryRecordDetailActivity activity;

    LoginRedirectListener(BuyLotteryRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (BuyLotteryRecordDetailActivity.getLoginUser() != null) {
            this.activity.performAction("");
            return;
        }
        this.activity.showToast("");
        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
        // Finishing removes the detail screen, so going back from login does not return to it.
        this.activity.finish();
    }
}
