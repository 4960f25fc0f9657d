/*
 * Dialog button for a final payment status message. It closes the recharge activity through the
 * poll callback.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class PaymentStatusExitListener implements View.OnClickListener {
	final RechargePollCallback owner;

	PaymentStatusExitListener(RechargePollCallback rechargepollcallback) {
		owner = rechargepollcallback;
	}

	@Override
	public final void onClick(View view) {
		owner.owner.finish();
	}
}
