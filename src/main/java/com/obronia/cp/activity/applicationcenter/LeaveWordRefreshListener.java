/*
 * Routes the pull-to-refresh library's two callbacks to the activity: a() calls refreshWords and
 * b() calls loadNextPage.
 */
package com.obronia.cp.activity.applicationcenter;

/**
 * 下拉刷新
 */
final class LeaveWordRefreshListener implements
        com.handmark.pulltorefresh.library.l {
     final LeaveWordActivity activity;
     
     LeaveWordRefreshListener(LeaveWordActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void a() {
        activity.refreshWords();
    }

    @Override
    public final void b() {
        activity.loadNextPage();
    }
}
