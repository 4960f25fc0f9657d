package com.obronia.cp.activity.account;

import android.text.TextUtils;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

/**
 * Reply of user/withdraw_view.htm: a card already on file fills the form and goes to the confirm
 * panel; without one the card form is shown.
 */
final class WithdrawViewCallback extends ResponseCallback {
    final WithdrawActivity withdrawActivity;

    WithdrawViewCallback(WithdrawActivity withdrawactivity) {
        withdrawActivity = withdrawactivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        // the loading view stays until both pending requests have answered
        withdrawActivity.needsReload = 1 + withdrawActivity.needsReload;
        if (withdrawActivity.needsReload >= 2)
            withdrawActivity.hideLoading();
        if (WithdrawActivity.isSuccess(jsonresponse)) {
            String bankAccount = jsonresponse.optString("bankAccount");
            if (TextUtils.isEmpty(bankAccount)) {
                withdrawActivity.showWithdrawForm();
            } else {
                withdrawActivity.holderNameInput.setText(jsonresponse.optString("name"));
                withdrawActivity.bankNameView.setText(jsonresponse.optString("bank"));
                withdrawActivity.provinceView.setText(jsonresponse.optString("province"));
                withdrawActivity.cityView.setText(jsonresponse.optString("city"));
                withdrawActivity.cardNumberInput.setText(bankAccount);
                withdrawActivity.showConfirm();
            }
        }
    }
}
