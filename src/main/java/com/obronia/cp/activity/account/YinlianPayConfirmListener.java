/*
 * Dialog button action for the payment prompt: calls dialNumber with an empty string on the
 * activity, reached through the pay callback.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class YinlianPayConfirmListener implements View.OnClickListener {
	final YinlianPayCallback parentCallback;
	
	YinlianPayConfirmListener(YinlianPayCallback yinlianpaycallback) {
		parentCallback = yinlianpaycallback;
	}
	
	@Override
	public final void onClick(View view) {
		parentCallback.yinlianActivity.dialNumber("");
	}
}
