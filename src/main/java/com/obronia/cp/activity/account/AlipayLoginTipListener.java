/*
 * On click, shows a dialog through showMyDialog with a fixed message and empty strings for the
 * remaining texts.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class AlipayLoginTipListener implements View.OnClickListener {
    final AlipayActivity alipayActivity;

    AlipayLoginTipListener(AlipayActivity alipayactivity) {
        alipayActivity = alipayactivity;
    }

    @Override
    public final void onClick(View view) {
        // The new confirm listener gets this object and reaches the activity through its
        // alipayActivity field.
        alipayActivity.showMyDialog("", "\u7528\u5f69\u732b\u8d26\u53f7\u548c\u5bc6\u7801\u767b\u5f55\u5c31\u6709\u66f4\u591a\u5145\u503c\u65b9\u5f0f", "", "", new AlipayLoginTipConfirmListener(this));
    }
}
