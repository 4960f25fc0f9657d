/*
 * Dialog button shown after recharge polling gives up. It reaches the recharge activity through
 * the poll callback and finishes it.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class PaymentFailureExitListener implements View.OnClickListener {
	final RechargePollCallback owner;

	PaymentFailureExitListener(RechargePollCallback rechargepollcallback) {
		owner = rechargepollcallback;
	}

	@Override
	public final void onClick(View view) {
		owner.owner.finish();
	}
}
