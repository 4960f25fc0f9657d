/*
 * Opens JingcaiTicketDetailActivity for the scheme shown on the record detail screen, passing
 * three scheme values as extras. Clicks do nothing until a scheme is loaded.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.view.View;

final class TicketDetailClickListener implements View.OnClickListener {
    final BuyLotteryRecordDetailActivity activity;

    TicketDetailClickListener(BuyLotteryRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.scheme != null) {
            Intent intent = new Intent(this.activity, JingcaiTicketDetailActivity.class);
            // The keys must match what the target activity reads; getProgress feeds extentId and
            // getSafeguard feeds extentStatus.
            intent.putExtra("extentId", this.activity.scheme.getProgress());
            intent.putExtra("extentStatus", this.activity.scheme.getSafeguard());
            intent.putExtra("matches", this.activity.scheme.getMatchList());
            this.activity.startActivity(intent);
        }
    }
}
