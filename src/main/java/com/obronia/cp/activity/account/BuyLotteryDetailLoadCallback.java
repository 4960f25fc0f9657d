/*
 * Handles a reply on the bet record detail screen. It hides loading, then shows a dialog on
 * success or passes the failure to the activity.
 */
package com.obronia.cp.activity.account;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

/**
 * 投注记录详细
 */
final class BuyLotteryDetailLoadCallback extends ResponseCallback {
	/** The Activity. */
	final BuyLotteryRecordDetailActivity activity;

	/**
	 * Instantiates a new buy lottery detail load callback.
	 *
	 * @param buylotterydetailactivity the buylotterydetailactivity
	 */
	BuyLotteryDetailLoadCallback(BuyLotteryRecordDetailActivity buylotterydetailactivity) {
		activity = buylotterydetailactivity;
	}

	@Override
	public final void onSuccess(JsonResponse jsonresponse) {
		activity.hideLoading();
		// On success the dialog's button goes back or finishes the screen. failCount is
		// post-incremented, so only the call that sees 0 runs handleFailure, and later failures
		// only raise the count.
		if (BuyLotteryRecordDetailActivity.isSuccess(jsonresponse))
			activity.showMyDialog(activity.getString(0x7f08006e), activity.getString(0x104000a), null, new RetryOrFinishClickListener(this));
		else if (activity.failCount++ <= 0) // 只在第一次失败时处理
			activity.handleFailure();
	}
}
