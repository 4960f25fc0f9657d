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
        if (this.activity.orderDetail != null) {
            Intent intent = new Intent(this.activity, JingcaiTicketDetailActivity.class);
            intent.putExtra("extentId", this.activity.orderDetail.getExtentId());
            intent.putExtra("extentStatus", this.activity.orderDetail.getExtentStatus());
            intent.putExtra("matches", this.activity.orderDetail.getMatches());
            this.activity.startActivity(intent);
        }
    }
}
