/*
 * Dialog button from PayIssueCallback that closes the pay confirmation screen by finishing its
 * activity.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
    final PayIssueCallback parent;

    FinishClickListener(PayIssueCallback payissuecallback) {
        parent = payissuecallback;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.finish();
    }
}
