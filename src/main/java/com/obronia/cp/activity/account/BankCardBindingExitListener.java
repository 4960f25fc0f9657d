/*
 * Button handler for the binding-success dialog. It reaches the activity through the owning
 * callback and finishes it.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class BankCardBindingExitListener implements View.OnClickListener {
	final BankCardBindingCallback owner;

	BankCardBindingExitListener(BankCardBindingCallback bankcardbindingcallback) {
		owner = bankcardbindingcallback;
	}

	@Override
	public final void onClick(View view) {
		owner.activity.finish();
	}
}
