/*
 * Click handler that resubmits the payment by calling submitPayment on the held activity.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class YinlianRetryClickListener implements View.OnClickListener {
	final YinlianyuyinActivity yinlianActivity;
	
	YinlianRetryClickListener(YinlianyuyinActivity yinlianactivity) {
		yinlianActivity = yinlianactivity;
	}
	
	@Override
	public final void onClick(View view) {
		yinlianActivity.submitPayment();
	}
}
