/*
 * Each click on the attached view calls refresh on the record detail screen.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final BuyLotteryRecordDetailActivity activity;

    RefreshClickListener(BuyLotteryRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refresh();
    }
}
