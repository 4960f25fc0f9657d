/*
 * Click handler that forwards any click to MyAccountActivity.payWithAlipay; the account screen
 * passes it as one of the exchange dialog's buttons.
 */
package com.obronia.cp.activity.home;

import android.view.View;

final class AccountActionClickListener implements View.OnClickListener {

	final MyAccountActivity activity;
	AccountActionClickListener(MyAccountActivity activity){
		this.activity= activity;
	}
	@Override
	public final void onClick(View view) {
				activity.payWithAlipay();
		
	}

}
