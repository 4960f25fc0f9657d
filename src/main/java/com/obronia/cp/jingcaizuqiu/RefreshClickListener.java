package com.obronia.cp.jingcaizuqiu;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final JincaiEnsureActivity activity;

    /**
     * Saves the current selection, then goes back to the match list.
     */
    public final void onClick(View view) {
        activity.saveSelection();
        activity.openMatchList(false);
    }

    RefreshClickListener(JincaiEnsureActivity this0) {
        this.activity = this0;
    }
}
