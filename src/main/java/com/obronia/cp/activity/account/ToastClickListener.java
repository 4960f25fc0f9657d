/*
 * Click handler on the bet record detail screen that only shows a toast through the activity.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class ToastClickListener implements View.OnClickListener {
	final BuyLotteryRecordDetailActivity activity;

	ToastClickListener(BuyLotteryRecordDetailActivity buylotterydetailactivity) {
		activity = buylotterydetailactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.showToast("");
	}
}
