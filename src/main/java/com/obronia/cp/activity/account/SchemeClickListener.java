/*
 * Passes the shown scheme's id, which the parse callback stored in stakeCount, to
 * LotteryUtils.startHmDetail. scheme must be loaded before this runs.
 */
package com.obronia.cp.activity.account;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

final class SchemeClickListener implements View.OnClickListener {
	final BuyLotteryRecordDetailActivity activity;

	SchemeClickListener(BuyLotteryRecordDetailActivity buylotterydetailactivity) {
		activity = buylotterydetailactivity;
	}

	@Override
	public final void onClick(View view) {
		LotteryUtils.startHmDetail(activity.scheme.getStakeCount(), activity);
	}
}
