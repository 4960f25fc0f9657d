/*
 * First step of the forgot-password flow. It checks the mobile-number reply and either shows the
 * server's error or moves on to submitForgetPassword.
 */
package com.obronia.cp.activity.account;

import android.text.TextUtils;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class ForgetPasswordCallback extends ResponseCallback {
	final ForgetPasswordActivity activity;

	ForgetPasswordCallback(ForgetPasswordActivity forgetpasswordactivity) {
		activity = forgetpasswordactivity;
	}

	@Override
	public final void onSuccess(JsonResponse jsonresponse) {
		// A flag of 0 is a rejection. Loading is hidden only on this branch, so on the other
		// branch the indicator stays up while the next request runs.
		if (jsonresponse.optInt("flag") == 0) {
			String s = jsonresponse.optString("errorMessage");
			if (TextUtils.isEmpty(s))
				activity.showMessage("");
			else
				activity.showMessage(s);
			activity.hideLoading();
		} else {
			activity.submitForgetPassword();
		}
	}
}
