/*
 * Shows the prize result of a bet record on the activity's prizeInfoView. A flag of 1 makes the
 * view clickable to open ZajindanActivity with the log id and gift amount. If autoJump is set and
 * the activity is resumed, it also opens that screen at once with request code 1. Any other flag
 * shows the server message, or hides the view when there is none.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.text.TextUtils;

import com.obronia.json.JsonResponse;
import com.obronia.cp.activity.other.ZajindanActivity;
import com.obronia.http.ResponseCallback;

/**
 * 查询中奖信息
 */
final class PrizeInfoCallback extends ResponseCallback {
	/** The Activity. */
	final BuyLotteryRecordDetailActivity activity;

	/** The auto jump. */
	private final boolean autoJump;

	/**
	 * Instantiates a new prize info callback.
	 *
	 * @param buylotterydetailactivity the buylotterydetailactivity
	 * @param flag the flag
	 */
	PrizeInfoCallback(BuyLotteryRecordDetailActivity buylotterydetailactivity, boolean flag) {
		activity = buylotterydetailactivity;
		autoJump = flag;
	}

	@Override
	public final void onSuccess(JsonResponse jsonresponse) {
		if (jsonresponse.optInt("flag") == 1) {
			int logId = jsonresponse.getInt("");
			// 彩金金额
			String gift = jsonresponse.getString("money");
			// 0 is View.VISIBLE; 8 below is View.GONE.
			activity.prizeInfoView.setVisibility(0);
			activity.prizeInfoView.setText("");
			activity.prizeInfoView.setOnClickListener(new ZajindanClickListener(this, logId, gift));

			// The resumed check keeps the jump from starting while the screen is not in the
			// foreground.
			if (autoJump && activity.resumed) {
				Intent intent = new Intent(activity, ZajindanActivity.class);
				intent.putExtra("intent_logid", logId);
				intent.putExtra("intent_gift", gift);
				activity.startActivityForResult(intent, 1);
			}
		} else {
			String msg = jsonresponse.getString("message");
			// Clearing the listener stops a tap from reusing the log id and gift of an earlier
			// reply.
			activity.prizeInfoView.setOnClickListener(null);
			if (!TextUtils.isEmpty(msg)) {
				activity.prizeInfoView.setVisibility(0);
				activity.prizeInfoView.setText(msg);
			} else {
				activity.prizeInfoView.setVisibility(8);
			}
		}
	}
}
