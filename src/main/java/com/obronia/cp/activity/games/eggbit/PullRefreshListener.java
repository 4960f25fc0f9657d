/*
 * Implements the library callback interface: its one method hands straight off to the activity's
 * loadRedeemList.
 */
package com.obronia.cp.activity.games.eggbit;

final class PullRefreshListener implements com.handmark.pulltorefresh.library.k {

    final RedeemHallActivity activity;

    PullRefreshListener(RedeemHallActivity byeggbitactivity) {
        activity = byeggbitactivity;
    }

    public final void a() {
        activity.loadRedeemList();
    }
}
