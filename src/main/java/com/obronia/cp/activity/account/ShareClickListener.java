/*
 * Opens share info for the shown scheme. It passes the id from stakeCount and the safeguard
 * amount, which the parse callback keeps in taxAmount.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
	final BuyLotteryRecordDetailActivity activity;

	ShareClickListener(BuyLotteryRecordDetailActivity buylotterydetailactivity) {
		activity = buylotterydetailactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.showShareInfo(activity.scheme.getStakeCount(), "" + activity.scheme.getTaxAmount() + "");
	}
}
