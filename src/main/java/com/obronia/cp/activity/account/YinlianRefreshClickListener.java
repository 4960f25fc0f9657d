/*
 * Click handler that calls submitPayment on the held YinlianyuyinActivity, the same action as
 * YinlianRetryClickListener.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class YinlianRefreshClickListener implements View.OnClickListener {
    final YinlianyuyinActivity yinlianActivity;

    YinlianRefreshClickListener(YinlianyuyinActivity yinlianyuyinactivity) {
        yinlianActivity = yinlianyuyinactivity;
    }

    @Override
    public final void onClick(View view) {
        yinlianActivity.submitPayment();
    }
}
