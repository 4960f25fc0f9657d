/*
 * On click, calls openAlipayWap on the held activity and then finishes it, so the wap call always
 * runs before the screen closes.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class AlipayCloseClickListener implements View.OnClickListener {
    final AlipayActivity alipayActivity;

    AlipayCloseClickListener(AlipayActivity alipayactivity) {
        alipayActivity = alipayactivity;
    }

    @Override
    public final void onClick(View view) {
        alipayActivity.openAlipayWap();
        alipayActivity.finish();
    }
}
