/*
 * Dialog button from PayIssueCallback that resubmits the order by clicking the pay screen's submit
 * view.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

final class RetryClickListener implements android.view.View.OnClickListener {
    final PayIssueCallback parent;

    RetryClickListener(PayIssueCallback payissuecallback) {
        parent = payissuecallback;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.submitView.performClick();
    }
}
