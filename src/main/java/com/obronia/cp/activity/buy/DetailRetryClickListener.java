/*
 * Sends a click on the retry control to the detail screen's retryLoad; the class keeps no state of
 * its own.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

final class DetailRetryClickListener implements View.OnClickListener {
    final HmDetailActivity activity;

    DetailRetryClickListener(HmDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.retryLoad();
    }
}
