/*
 * Drives usersData paging: a() resets usersFirstRow to 0, b() adds 10, and both then call
 * loadUsers, whose result HmDetailRecordCallback merges.
 */
package com.obronia.cp.activity.buy;

final class HmDetailRecordPullListener implements com.handmark.pulltorefresh.library.l {
    final HmDetailActivity activity;

    HmDetailRecordPullListener(HmDetailActivity activity) {
        this.activity = activity;
    }

    public final void a() {
        activity.usersFirstRow = 0;
        activity.loadUsers();
    }

    public final void b() {
        activity.usersFirstRow = activity.usersFirstRow + 10;
        activity.loadUsers();
    }
}
