/*
 * Each click on the attached view asks the record detail screen to load its scheme detail again.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final BuyLotteryRecordDetailActivity activity;

    ReloadClickListener(BuyLotteryRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadSchemeDetail();
    }
}
