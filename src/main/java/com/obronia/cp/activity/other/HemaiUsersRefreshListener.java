/*
 * Routes the two callbacks of interface l to HemaiUsersActivity: a() restarts from the first page,
 * and b() loads the next one.
 */
package com.obronia.cp.activity.other;

import com.handmark.pulltorefresh.library.l;

final class HemaiUsersRefreshListener implements l {
    final HemaiUsersActivity activity;

    HemaiUsersRefreshListener(HemaiUsersActivity hemaiUsersActivity) {
        this.activity = hemaiUsersActivity;
    }

    @Override
    public final void a() {
        this.activity.reloadFirstPage();
    }

    @Override
    public final void b() {
        this.activity.loadNextPage();
    }
}
