package com.obronia.cp.jingcaizuqiu;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final JincaiEnsureActivity activity;

    /**
     * Saves the current selection before the summary is rebuilt from it.
     */
    public final void onClick(View view) {
        activity.saveSelection();
        JincaiEnsureActivity.refreshSummary(activity);
    }

    RefreshClickListener(JincaiEnsureActivity this0) {
        this.activity = this0;
    }
}
