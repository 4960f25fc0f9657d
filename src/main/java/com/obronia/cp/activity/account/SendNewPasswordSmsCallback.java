/*
 * Final step of the forgot-password flow. It hides the loading indicator that
 * ForgetPasswordCallback left up, then shows either the server's error or notice of the
 * new-password SMS.
 */
package com.obronia.cp.activity.account;

import android.text.TextUtils;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class SendNewPasswordSmsCallback extends ResponseCallback {
	final ForgetPasswordActivity activity;

	SendNewPasswordSmsCallback(ForgetPasswordActivity forgetpasswordactivity) {
		activity = forgetpasswordactivity;
	}

	@Override
	public final void onSuccess(JsonResponse jsonresponse) {
		activity.hideLoading();
		// A flag of 0 is a rejection; any other value is treated as the SMS having been sent.
		if (jsonresponse.optInt("flag") == 0) {
			String s = jsonresponse.optString("errorMessage");
			if (TextUtils.isEmpty(s))
				activity.showMessage("");
			else
				activity.showMessage(s);
		} else {
			activity.showMessage("您的手机将会收到新密码短信");
		}
	}
}
