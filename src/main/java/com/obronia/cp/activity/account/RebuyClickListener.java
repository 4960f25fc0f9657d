/*
 * Click listener that forwards each click to rebuyScheme on the BuyLotteryRecordDetailActivity it
 * was built with.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class RebuyClickListener implements View.OnClickListener {
    final BuyLotteryRecordDetailActivity activity;

    RebuyClickListener(BuyLotteryRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.rebuyScheme();
    }
}
