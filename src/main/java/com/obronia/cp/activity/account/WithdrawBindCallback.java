/*
 * Handles the mobile-binding status reply on the withdraw screen. Each reply raises the activity's
 * needsReload counter, which controls when loading is hidden. On success, the verify row shows
 * either the bound mobile number and stops taking clicks, or empty text with an arrow and the
 * activity as its click listener.
 */
package com.obronia.cp.activity.account;

import com.obronia.cp.R;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class WithdrawBindCallback extends ResponseCallback {
    final WithdrawActivity withdrawActivity;

    WithdrawBindCallback(WithdrawActivity withdrawactivity) {
        withdrawActivity = withdrawactivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        super.onSuccess(jsonresponse);
        // the loading view stays until both pending requests have answered
        withdrawActivity.needsReload = 1 + withdrawActivity.needsReload;
        // If the counter starts at 0, the first reply makes it 1 and keeps loading visible, and
        // the second makes it 2 and hides it.
        if (withdrawActivity.needsReload >= 2)
            withdrawActivity.hideLoading();
        if (WithdrawActivity.isSuccess(jsonresponse))
            if (jsonresponse.optInt("mobileBinded", 0) == 1) {
                withdrawActivity.extraTextView.setText(jsonresponse.getString("mobile"));
                withdrawActivity.extraTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                withdrawActivity.findViewById(R.id.go_to_verify).setClickable(false);
            } else {
                withdrawActivity.extraTextView.setText("");
                withdrawActivity.extraTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowright2, 0);
                withdrawActivity.findViewById(R.id.go_to_verify).setClickable(true);
                // Clicks on go_to_verify go to the activity's own onClick.
                withdrawActivity.findViewById(R.id.go_to_verify).setOnClickListener(withdrawActivity);
            }
    }
}
