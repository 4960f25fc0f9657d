/*
 * Drives myHemaiData paging: a() restarts at offset 0 and b() moves 10 rows further, and each then
 * calls loadMyHemai, whose result HmDetailListCallback merges.
 */
package com.obronia.cp.activity.buy;

final class HmDetailPullListener implements com.handmark.pulltorefresh.library.l {
    final HmDetailActivity activity;

    HmDetailPullListener(HmDetailActivity activity) {
        this.activity = activity;
    }

    public final void a() {
        activity.myFirstRow = 0;
        activity.loadMyHemai();
    }

    public final void b() {
        activity.myFirstRow = activity.myFirstRow + 10;
        activity.loadMyHemai();
    }
}
