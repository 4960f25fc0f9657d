/*
 * Opens the date-time picker, passing the activity's titleClickListener to receive its clicks. The
 * MyDialog is created on the first click and reused after that. Exceptions from showing it are
 * only printed.
 */
package com.obronia.cp.activity.other;

import android.view.View;

import com.obronia.widget.MyDialog;

final class HistoryIssueDatePickerListener implements View.OnClickListener {
    final HistoryIssueActivity activity;

    HistoryIssueDatePickerListener(HistoryIssueActivity historyIssueActivity) {
        this.activity = historyIssueActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.issueDialog == null) {
            this.activity.issueDialog = new MyDialog(this.activity);
        }
        try {
            this.activity.issueDialog.showDateTimePicker(this.activity, this.activity.titleClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
