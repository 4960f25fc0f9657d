/*
 * Click listener that opens the share popup by passing its BuyLotteryRecordDetailActivity to the
 * static showSharePopup on each click.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class ShareIconClickListener implements View.OnClickListener {
    final BuyLotteryRecordDetailActivity activity;

    ShareIconClickListener(BuyLotteryRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BuyLotteryRecordDetailActivity.showSharePopup(this.activity);
    }
}
