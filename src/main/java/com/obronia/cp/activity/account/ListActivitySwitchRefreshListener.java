/*
 * Forwards the two callbacks of interface l to the list activity and records which kind of load is
 * running in its loadingMore flag. a() reloads and clears the flag; b() loads the next page and
 * sets it.
 */
package com.obronia.cp.activity.account;

import com.handmark.pulltorefresh.library.l;

final class ListActivitySwitchRefreshListener implements l {
    final ListActivityWithSwitchMenuBase activity;

    ListActivitySwitchRefreshListener(ListActivityWithSwitchMenuBase activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void a() {
        this.activity.reload();
        this.activity.loadingMore = false;
        return;
    }

    @Override
    public final void b() {
        this.activity.loadNextPage();
        this.activity.loadingMore = true;
        return;
    }
}
