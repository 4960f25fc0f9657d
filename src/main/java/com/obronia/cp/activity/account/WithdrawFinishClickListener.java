/*
 * Dialog button action for a finished withdrawal: it finishes the withdraw activity, reached
 * through the callback that built this listener.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class WithdrawFinishClickListener implements View.OnClickListener {
    final WithdrawFinishCallback parentCallback;

    WithdrawFinishClickListener(WithdrawFinishCallback withdrawfinishcallback) {
        parentCallback = withdrawfinishcallback;
    }

    @Override
    public final void onClick(View view) {
        parentCallback.withdrawActivity.finish();
    }
}
