/*
 * On click, dismisses the owner's popupWindow if it is non-null and currently showing, and
 * otherwise leaves things unchanged.
 */
package com.obronia.cp.util;

import android.view.View;

final class PopCloseClickListenerAlt implements View.OnClickListener {
    final LotteryUtils owner;

    PopCloseClickListenerAlt(LotteryUtils owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
            owner.popupWindow.dismiss();
        }
    }
}
