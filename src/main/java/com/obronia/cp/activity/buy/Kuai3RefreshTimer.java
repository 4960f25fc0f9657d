/*
 * On each tick, shows the bet selection's current issue and, once the issue looks stale, queues
 * activity.refreshTask on the handler.
 */
package com.obronia.cp.activity.buy;

import android.text.TextUtils;

import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.util.RepeatingTask;

final class Kuai3RefreshTimer extends RepeatingTask {
    final Kuai3ZhuomianActivity activity;

    Kuai3RefreshTimer(Kuai3ZhuomianActivity activity) {
        this.activity = activity;
    }

    protected final void onTime() {
        IssueInfo issueinfo = Kuai3ZhuomianActivity.getBetSelection().getCurrentIssue();
        if(issueinfo != null) {
            activity.showIssue(issueinfo);
            // countdown over and data older than 10 s: schedule a refresh
            if(issueinfo.getCountdownMillis() <= 0L && !TextUtils.isEmpty(issueinfo.getIssue()) && System.currentTimeMillis() - issueinfo.getFetchTime() > 10000L) {
                // Removing before posting leaves at most one pending refreshTask from this path,
                // even when several ticks meet the condition; a null issue skips all of this.
                activity.handler.removeCallbacks(activity.refreshTask);
                activity.handler.postDelayed(activity.refreshTask, 800L);
            }
        }
    }
}
