/*
 * Forwards a click to the activity's expandToggle view through performClick, so both run the
 * toggle's own handler.
 */
package com.obronia.cp.jingcaizuqiu;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final JincaiEnsureActivity activity;

    public final void onClick(View v) {
        activity.expandToggle.performClick();
    }

    ForwardClickListener(JincaiEnsureActivity this0) {
        this.activity = this0;
    }
}
