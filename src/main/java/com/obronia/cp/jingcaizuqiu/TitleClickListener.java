/*
 * Passes a click on the action bar to its top-center layout via performClick, so it opens the same
 * popup that onCreate wires there.
 */
package com.obronia.cp.jingcaizuqiu;

import android.view.View;

final class TitleClickListener implements View.OnClickListener {
    final JincaizuqiuActivity activity;

    public final void onClick(View view) {
        activity.getMyActionBar().getTopCenterLayout().performClick();
    }

    TitleClickListener(JincaizuqiuActivity jincaizuqiuactivity) {
        this.activity = jincaizuqiuactivity;
    }
}
