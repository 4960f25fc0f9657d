/*
 * Opens the share-amount view for the shown scheme. It passes the id kept in stakeCount and the
 * buy amount, stored in preTaxAmount, formatted to two decimals.
 */
package com.obronia.cp.activity.account;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

final class ShareAmountClickListener implements View.OnClickListener {
	final BuyLotteryRecordDetailActivity activity;

	ShareAmountClickListener(BuyLotteryRecordDetailActivity buylotterydetailactivity) {
		activity = buylotterydetailactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.showShareAmount(activity.scheme.getStakeCount(), "" + LotteryUtils.formatTwoDecimals(activity.scheme.getPreTaxAmount()) + "");
	}
}
