/*
 * Page change listener for LiveScoreActivity whose three callbacks are empty, so it reacts to no
 * scroll or selection.
 */
package com.obronia.cp.jingcaizuqiu;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LiveScoreActivity activity;

    @Override
    public final void onPageScrollStateChanged(int i) {
    }


    @Override
    public final void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public final void onPageSelected(int i) {
    }

    private PageChangeListener(LiveScoreActivity livescoreactivity) {
        activity = livescoreactivity;
    }

    /**
     * The byte argument is ignored; this constructor only exposes the private one to the package.
     */
    PageChangeListener(LiveScoreActivity livescoreactivity, byte byte0) {
        this(livescoreactivity);
    }
}
