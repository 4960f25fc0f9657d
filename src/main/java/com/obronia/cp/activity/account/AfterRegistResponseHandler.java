/*
 * Handles the server reply after registration. It hides the loading indicator. If the reply passes
 * the activity's status check, it shows a confirmation dialog whose button listener is given this
 * handler.
 */
package com.obronia.cp.activity.account;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class AfterRegistResponseHandler extends ResponseCallback {
    final AfterRegistActivity activity;
    
    AfterRegistResponseHandler(final AfterRegistActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(final JsonResponse response) {
        this.activity.hideLoading();
        if (AfterRegistActivity.isResponseOk(response)) {
            this.activity.showMyDialog("", this.activity.getString(android.R.string.ok), null, new AfterRegistConfirmClickListener(this));
            // showMyDialog may leave no dialog, so it is checked before use.
            if (this.activity.dialog != null) {
                // Non-cancelable, so the user has to press the confirm button instead of
                // dismissing the dialog.
                this.activity.dialog.setCancelable(false);
            }
        }
    }
}
