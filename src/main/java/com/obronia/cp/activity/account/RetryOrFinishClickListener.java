/*
 * Dialog button for the detail load callback. It goes back when the screen was opened after a
 * successful purchase, and otherwise just finishes it.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class RetryOrFinishClickListener implements View.OnClickListener {
	final BuyLotteryDetailLoadCallback owner;

	RetryOrFinishClickListener(BuyLotteryDetailLoadCallback buylotterydetailloadcallback) {
		owner = buylotterydetailloadcallback;
	}

	@Override
	public final void onClick(View view) {
		// Exceptions from either call are caught and printed rather than thrown out of the click.
		try {
			if (owner.activity.afterBuySuccess)
				owner.activity.goBack("");
			else
				owner.activity.finish();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
