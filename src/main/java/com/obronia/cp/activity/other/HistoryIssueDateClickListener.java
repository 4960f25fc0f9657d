package com.obronia.cp.activity.other;

import android.view.View;

import com.obronia.cp.R;

import de.greenrobot.event.EventBus;

/**
 * The confirm button stores the picked time as titleText and posts it on the EventBus; clicks on
 * other ids do nothing.
 */
final class HistoryIssueDateClickListener implements View.OnClickListener {
    final HistoryIssueActivity activity;

    HistoryIssueDateClickListener(HistoryIssueActivity historyIssueActivity) {
        this.activity = historyIssueActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btnOK:
                this.activity.titleText = this.activity.issueDialog.getTime();
                EventBus.getDefault().post(this.activity.titleText);
                return;
            default:
                return;
        }
    }
}
