/*
 * Handles the bind reply in step two. After the status check there are three outcomes. If a
 * "p_code" preference is set, a non-cancelable success dialog leads on. If not, a pending task
 * with id 3 is sent for verification and then cleared. Otherwise, a non-cancelable dialog offers
 * the dialNumber route.
 */
package com.obronia.cp.activity.account;

import android.text.TextUtils;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.TaskItem;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class PhoneBindingStep2BindResponseHandler extends ResponseCallback {
    final PhoneBindingStep2Activity activity;
    
    PhoneBindingStep2BindResponseHandler(final PhoneBindingStep2Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(final JsonResponse response) {
        this.activity.hideLoading();
        if (!PhoneBindingStep2Activity.isResponseOk(response)) {
            return;
        }
        if (!TextUtils.isEmpty(LotteryUtils.getStringPref(this.activity, "p_code", ""))) {
            this.activity.showMyDialog("手机绑定成功", "", null, new PhoneBindingStep2SuccessClickListener(this));
            if (this.activity.dialog != null) {
                this.activity.dialog.setCancelable(false);
            }
        }
        else {
            final TaskItem task = CaipiaoApplication.getInstance().getPendingTask();
            // Only a pending task whose id is 3 is handled here; a null or different task falls
            // through to the dialog.
            if (task != null && task.getId() == 3) {
                this.activity.showToast("");
                // The false argument is passed as is to requestTaskVerification.
                this.activity.requestTaskVerification(task, false);
                // Clearing the pending task after the request means a later reply will not verify
                // the same task again.
                CaipiaoApplication.getInstance().setPendingTask((TaskItem)null);
            }
            else {
                // The button is labelled with the platform's standard OK string.
                this.activity.showMyDialog("", this.activity.getString(android.R.string.ok), null, new PhoneBindingStep2RetryClickListener(this));
                if (this.activity.dialog != null) {
                    this.activity.dialog.setCancelable(false);
                }
            }
        }
    }
}
