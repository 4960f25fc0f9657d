/*
 * Click handler bound to one list position that hides the Scheme2 stored at that index in the
 * activity's records.
 */
package com.obronia.cp.activity.account;

import android.view.View;

import com.obronia.cp.data.Scheme2;

final class BuyLotteryRecordItemClickListener implements View.OnClickListener {
    final BuyLotteryRecordActivity buyLotteryRecordActivity;
    private final int position;

    BuyLotteryRecordItemClickListener(BuyLotteryRecordActivity buylotteryrecordactivity, int i) {
        buyLotteryRecordActivity = buylotteryrecordactivity;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        // The bounds check makes a stale position a no-op, for example position 5 when only 4
        // records remain.
        if (position >= 0 && position < buyLotteryRecordActivity.records.size())
            buyLotteryRecordActivity.hideScheme((Scheme2) buyLotteryRecordActivity.records.get(position));
    }
}
