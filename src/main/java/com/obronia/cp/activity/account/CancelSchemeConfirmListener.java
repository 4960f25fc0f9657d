/*
 * Click listener that, on each click, passes its BuyLotteryRecordDetailActivity to the static
 * BuyLotteryRecordDetailActivity.cancelScheme, with no check of its own.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class CancelSchemeConfirmListener implements View.OnClickListener {
    final BuyLotteryRecordDetailActivity activity;

    CancelSchemeConfirmListener(BuyLotteryRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BuyLotteryRecordDetailActivity.cancelScheme(this.activity);
    }
}
