/*
 * Click handler that opens the recharge flow of PayConfirmActivity through its openRecharge
 * method.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

final class PayActionClickListener implements android.view.View.OnClickListener {
    final PayConfirmActivity activity;

    PayActionClickListener(PayConfirmActivity payconfirmactivity) {
        activity = payconfirmactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.openRecharge();
    }
}
