/*
 * Click handler that only forwards to requestAlipayWapOrder on the held AlipayWapActivity; the
 * clicked view is not used.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class AlipayWapClickListener implements View.OnClickListener {
    final AlipayWapActivity alipayWapActivity;

    AlipayWapClickListener(AlipayWapActivity alipaywapactivity) {
        alipayWapActivity = alipaywapactivity;
    }

    @Override
    public final void onClick(View view) {
        alipayWapActivity.requestAlipayWapOrder();
    }
}
