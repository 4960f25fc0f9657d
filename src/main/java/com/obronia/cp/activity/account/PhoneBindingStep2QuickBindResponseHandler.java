/*
 * Step-two version of the quick-bind reply handler. After the status check, it takes
 * validateCodeCheck from the reply and the autobindphonenum config value, then tries to send them
 * as an SMS. If the send does not throw, it calls markCountdownFinished.
 */
package com.obronia.cp.activity.account;

import android.text.TextUtils;

import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;
import com.umeng.analytics.MobclickAgent;

final class PhoneBindingStep2QuickBindResponseHandler extends ResponseCallback {
    final PhoneBindingStep2Activity activity;
    
    PhoneBindingStep2QuickBindResponseHandler(final PhoneBindingStep2Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(final JsonResponse response) {
        this.activity.hideLoading();
        if (!PhoneBindingStep2Activity.isResponseOk(response)) {
            return;
        }
        final String checkCode = response.getString("validateCodeCheck");
        String bindNumber = MobclickAgent.getConfigParams(this.activity.getApplicationContext(), "autobindphonenum");
        // Null from the config lookup becomes an empty string before the string check below.
        if (TextUtils.isEmpty(bindNumber)) {
            bindNumber = "";
        }
        if (!bindNumber.matches("")) {
            this.activity.showToast("暂不支持快速绑定功能");
            return;
        }
        final String smsContent = "直接发送此短信即可完成绑定,校验串[" + checkCode + "],发送成功后请返回客户端";
        try {
            LotteryUtils.sendSms(this.activity, bindNumber, smsContent);
            // Reached only when sendSms returned without throwing.
            PhoneBindingStep2Activity.markCountdownFinished(this.activity);
        }
        catch (Exception e) {
            e.printStackTrace();
            this.activity.showWarning("" + checkCode + "发送到手机号码" + bindNumber + "即可完成绑定");
        }
    }
}
