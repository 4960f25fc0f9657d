/*
 * Submit button handler that starts the forgot-password flow by having the activity check the
 * mobile number first.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class ForgetPasswordSubmitListener implements View.OnClickListener {
	final ForgetPasswordActivity activity;

	ForgetPasswordSubmitListener(ForgetPasswordActivity forgetpasswordactivity) {
		activity = forgetpasswordactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.checkMobile();
	}
}
