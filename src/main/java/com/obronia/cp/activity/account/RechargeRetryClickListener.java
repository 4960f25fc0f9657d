/*
 * Button for the recharge-submitted dialog. It sends the recharge activity back through goBack,
 * reached via the submit callback.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class RechargeRetryClickListener implements View.OnClickListener {
	final RechargeSubmitCallback owner;

	RechargeRetryClickListener(RechargeSubmitCallback rechargesubmitcallback) {
		owner = rechargesubmitcallback;
	}

	@Override
	public final void onClick(View view) {
		owner.activity.goBack("");
	}
}
