/*
 * Button handler for the issue-changed dialog of PayIssueCallback: it points the bet slip at the
 * current issue's id and resubmits by clicking the activity's submit view; any exception is only
 * printed.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

final class ContinueClickListener implements android.view.View.OnClickListener {
    final PayIssueCallback parent;

    ContinueClickListener(PayIssueCallback payissuecallback) {
        parent = payissuecallback;
    }

    @Override
    public final void onClick(View view) {
        try {
            parent.activity.betSlip.setPlayType(PayConfirmActivity.getBetSelection().getCurrentIssue().getIssueId());
            parent.activity.submitView.performClick();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
