/*
 * Click handler that retries loading the feedback list through the activity's refreshWords, the
 * same call a() on the refresh listener makes.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

/**
 * 重新载入
 */
final class LeaveWordRetryClickListener implements View.OnClickListener {
    final LeaveWordActivity activity;
    
    LeaveWordRetryClickListener(LeaveWordActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(View view) {
        activity.refreshWords();
    }
}
