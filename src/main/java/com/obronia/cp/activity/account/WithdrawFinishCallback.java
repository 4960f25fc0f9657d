/*
 * Handles the final withdrawal reply. Loading is hidden for every reply, and only a successful one
 * shows a dialog whose button closes the activity through WithdrawFinishClickListener. A failed
 * reply leaves the screen open.
 */
package com.obronia.cp.activity.account;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class WithdrawFinishCallback extends ResponseCallback {
    final WithdrawActivity withdrawActivity;

    WithdrawFinishCallback(WithdrawActivity withdrawactivity) {
        withdrawActivity = withdrawactivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        withdrawActivity.hideLoading();
        if (WithdrawActivity.isSuccess(jsonresponse)) {
            withdrawActivity.showMyDialog("", withdrawActivity.getString(0x104000a), null, new WithdrawFinishClickListener(this));
        }
    }
}
