package com.obronia.cp.jingcaizuqiu;

import android.view.View;

/**
 * A tap on the header of the expanded pass-type panel folds the panel again, as the expand toggle
 * does.
 */
final class HeaderClickListener implements View.OnClickListener {

    final JincaiEnsureActivity activity;

    HeaderClickListener(JincaiEnsureActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.expandToggle.performClick();
    }
}
