/*
 * On click, shows a dialog with a fixed message and empty strings for the other texts. Its confirm
 * button uses an AlipayRegistClickListener, which reaches the activity through this listener.
 */
package com.obronia.cp.activity.account;

import android.view.View;

final class AlipayUsernameTipListener implements View.OnClickListener {
    final AlipayActivity alipayActivity;

    AlipayUsernameTipListener(AlipayActivity alipayactivity) {
        alipayActivity = alipayactivity;
    }

    @Override
    public final void onClick(View view) {
        alipayActivity.showMyDialog("", "\u60a8\u8fd8\u6ca1\u6709\u5f69\u732b\u7528\u6237\u540d\uff0c\u8bf7\u82b110\u79d2\u949f\u4fee\u6539\u81ea\u5df1\u7684\u7528\u6237\u540d\u548c\u5bc6\u7801", "", "", new AlipayRegistClickListener(this));
    }
}
