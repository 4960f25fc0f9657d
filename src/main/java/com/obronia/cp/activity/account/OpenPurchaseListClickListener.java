/*
 * Opens the user's own subscription list for the displayed scheme. The id comes from stakeCount,
 * where the parse callback stored schemeId, so scheme must already be loaded.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class OpenPurchaseListClickListener implements View.OnClickListener {
	final BuyLotteryRecordDetailActivity activity;

	OpenPurchaseListClickListener(BuyLotteryRecordDetailActivity buylotterydetailactivity) {
		activity = buylotterydetailactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.openPurchaseList(activity.scheme.getStakeCount(), "我的认购列表");
	}
}
