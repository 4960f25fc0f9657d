/*
 * Step-two counterpart of PhoneBindingBindResponseHandler. A reply that passes the status check
 * and reports mobileBinded as 1 calls markBindingDone. It then shows a success dialog whose
 * listener depends on whether the "p_code" preference is set.
 */
package com.obronia.cp.activity.account;

import android.text.TextUtils;

import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;
import com.obronia.widget.MyDialog;

final class PhoneBindingStep2BoundResponseHandler extends ResponseCallback {
    final PhoneBindingStep2Activity activity;
    
    PhoneBindingStep2BoundResponseHandler(final PhoneBindingStep2Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(final JsonResponse response) {
        super.onSuccess(response);
        if (!PhoneBindingStep2Activity.isResponseOk(response)) {
            return;
        }
        boolean mobileBound = true;
        // An absent field reads as 0, so only an explicit 1 counts as bound.
        if (response.optInt("mobileBinded", 0) != 1) {
            mobileBound = false;
        }
        if (!mobileBound) {
            return;
        }
        PhoneBindingStep2Activity.markBindingDone(this.activity);
        if (!TextUtils.isEmpty(LotteryUtils.getStringPref(this.activity, "p_code", ""))) {
            // Builds its own MyDialog so it can be made non-cancelable before it is shown, rather
            // than going through showMyDialog.
            this.activity.dialog = new MyDialog(this.activity);
            this.activity.dialog.setCancelable(false);
            this.activity.dialog.showDialog(this.activity, "", "手机绑定成功", "", null, new PhoneBindingStep2BoundSuccessClickListener(this), null);
        }
        else {
            // This fallback dialog stays cancelable.
            this.activity.showMyDialog("手机绑定成功", "", null, new PhoneBindingStep2BoundRetryClickListener(this));
        }
    }
}
