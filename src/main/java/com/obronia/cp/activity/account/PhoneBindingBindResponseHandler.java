/*
 * Handles the reply that reports whether the mobile number is bound. Only a reply that passes the
 * status check and carries mobileBinded equal to 1 goes further. It then calls markCodeSent and
 * shows a success dialog. The dialog's button leads on through PhoneBindingSuccessClickListener
 * when a "p_code" preference is set, or through PhoneBindingRetryClickListener otherwise.
 */
package com.obronia.cp.activity.account;

import android.text.TextUtils;

import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class PhoneBindingBindResponseHandler extends ResponseCallback {
    final PhoneBindingActivity activity;
    
    PhoneBindingBindResponseHandler(final PhoneBindingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(final JsonResponse response) {
        super.onSuccess(response);
        if (!PhoneBindingActivity.isResponseOk(response)) {
            return;
        }
        boolean mobileBound = true;
        // A missing mobileBinded field defaults to 0 and counts as not bound, as does any value
        // other than 1, such as 2.
        if (response.optInt("mobileBinded", 0) != 1) {
            mobileBound = false;
        }
        if (!mobileBound) {
            return;
        }
        PhoneBindingActivity.markCodeSent(this.activity);
        if (!TextUtils.isEmpty(LotteryUtils.getStringPref(this.activity, "p_code", ""))) {
            this.activity.showMyDialog("手机绑定成功", "", null, new PhoneBindingSuccessClickListener(this));
            if (this.activity.dialog != null) {
                this.activity.dialog.setCancelable(false);
            }
        }
        else {
            // This dialog is left cancelable, unlike the "p_code" branch above.
            this.activity.showMyDialog("手机绑定成功", "", null, new PhoneBindingRetryClickListener(this));
        }
    }
}
