/*
 * Click handler that calls openSupportBanks on the held AlipayActivity with the key
 * "zhifubaoclient", ignoring the clicked view.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class AlipayClientClickListener implements View.OnClickListener {
    final AlipayActivity alipayActivity;

    AlipayClientClickListener(AlipayActivity alipayactivity) {
        alipayActivity = alipayactivity;
    }

    @Override
    public final void onClick(View view) {
        alipayActivity.openSupportBanks("zhifubaoclient");
    }
}
