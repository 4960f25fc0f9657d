/*
 * Click handler that only forwards to requestAlipayOrder on the held AlipayActivity, passing
 * nothing from the clicked view.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class AlipayOpenClickListener implements View.OnClickListener {
    final AlipayActivity alipayActivity;

    AlipayOpenClickListener(AlipayActivity alipayactivity) {
        alipayActivity = alipayactivity;
    }

    @Override
    public final void onClick(View view) {
        alipayActivity.requestAlipayOrder();
    }
}
