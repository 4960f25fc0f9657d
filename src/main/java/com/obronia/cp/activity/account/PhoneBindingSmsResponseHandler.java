/*
 * Handles the reply to a verification-code SMS request. On success, it shows a non-cancelable
 * notice whose button moves on to step two. On failure, it rewinds the shared static lastSendTime.
 */
package com.obronia.cp.activity.account;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class PhoneBindingSmsResponseHandler extends ResponseCallback {
    final PhoneBindingActivity activity;
    
    PhoneBindingSmsResponseHandler(final PhoneBindingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(final JsonResponse response) {
        this.activity.hideLoading();
        if (PhoneBindingActivity.isResponseOk(response)) {
            // PhoneBindingStep2ClickListener, given this handler, opens the second step when the
            // button is pressed.
            this.activity.showMyDialog("验证码已发送,请注意查收,1分钟后未收到请重试", "", null, new PhoneBindingStep2ClickListener(this));
            if (this.activity.dialog != null) {
                this.activity.dialog.setCancelable(false);
            }
        }
        else {
            // Backdating lastSendTime by 600000 ms (ten minutes) makes the failed attempt look old
            // rather than just sent.
            PhoneBindingActivity.lastSendTime = System.currentTimeMillis() - 600000L;
        }
    }
}
