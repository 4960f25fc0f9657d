/*
 * Receives the reply to the identity binding request sent by IdCardBindingClickListener and hides
 * the loading indicator. When the activity judges the reply successful, it shows a dialog whose
 * button closes the binding activity through IdCardBindingFinishListener.
 */
package com.obronia.cp.activity.account;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class IdCardBindingCallback extends ResponseCallback {
    final IdCardBindingClickListener clickListener;

    IdCardBindingCallback(IdCardBindingClickListener clickListener) {
        super();
        this.clickListener = clickListener;
        return;
    }

    @Override
    public final void onSuccess(JsonResponse response) {
        this.clickListener.activity.hideLoading();
        if (IDCardBindingActivity.isSuccess(response)) {
            this.clickListener.activity.showMyDialog("",
                    this.clickListener.activity.getString(17039370), null,
                    new IdCardBindingFinishListener(this));
        }
        return;
    }
}
