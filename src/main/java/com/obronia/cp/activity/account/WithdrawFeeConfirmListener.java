/*
 * Fee dialog confirm action: reaches the withdraw activity through the fee callback that created
 * it and calls submitWithdraw, the call also made when no fee applies.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class WithdrawFeeConfirmListener implements View.OnClickListener {
    final WithdrawFeeCallback parentCallback;

    WithdrawFeeConfirmListener(WithdrawFeeCallback withdrawfeecallback) {
        parentCallback = withdrawfeecallback;
    }

    @Override
    public final void onClick(View view) {
        parentCallback.withdrawActivity.submitWithdraw();
    }
}
