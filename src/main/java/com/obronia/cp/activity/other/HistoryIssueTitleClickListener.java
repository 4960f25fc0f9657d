/*
 * Forwards any click to the action bar's top center layout, so this view reacts exactly as a tap
 * on that layout would.
 */
package com.obronia.cp.activity.other;

import android.view.View;

final class HistoryIssueTitleClickListener implements View.OnClickListener {
    final HistoryIssueActivity activity;

    HistoryIssueTitleClickListener(HistoryIssueActivity historyIssueActivity) {
        this.activity = historyIssueActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getMyActionBar().getTopCenterLayout().performClick();
    }
}
