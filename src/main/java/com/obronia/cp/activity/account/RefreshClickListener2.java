/*
 * Refresh button on the bet record detail screen. It asks the activity to load the scheme detail
 * again.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
	final BuyLotteryRecordDetailActivity activity;

	RefreshClickListener2(BuyLotteryRecordDetailActivity buylotterydetailactivity) {
		activity = buylotterydetailactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.loadSchemeDetail();
	}
}
