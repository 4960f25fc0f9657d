/*
 * Handles the step-two code SMS reply. Success shows a notice with no button listener. Failure
 * backdates the send time by ten minutes.
 */
package com.obronia.cp.activity.account;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class PhoneBindingStep2SmsResponseHandler extends ResponseCallback {
    final PhoneBindingStep2Activity activity;
    
    PhoneBindingStep2SmsResponseHandler(final PhoneBindingStep2Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(final JsonResponse response) {
        this.activity.hideLoading();
        if (PhoneBindingStep2Activity.isResponseOk(response)) {
            this.activity.showMyDialog("验证码已发送,请注意查收,1分钟后未收到请重试", "", null, null);
        }
        else {
            // This writes the first screen's static field, so both screens share one send time.
            PhoneBindingActivity.lastSendTime = System.currentTimeMillis() - 600000L;
        }
    }
}
