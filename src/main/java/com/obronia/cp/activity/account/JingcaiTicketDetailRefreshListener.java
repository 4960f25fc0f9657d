/*
 * Forwards the two callbacks of interface l to the ticket detail activity: a() reloads from the
 * start and b() loads the next page.
 */
package com.obronia.cp.activity.account;

import com.handmark.pulltorefresh.library.l;

final class JingcaiTicketDetailRefreshListener implements l {
    final JingcaiTicketDetailActivity activity;

    JingcaiTicketDetailRefreshListener(JingcaiTicketDetailActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void a() {
        this.activity.reloadFromStart();
        return;
    }

    @Override
    public final void b() {
        this.activity.loadNextPage();
        return;
    }
}
