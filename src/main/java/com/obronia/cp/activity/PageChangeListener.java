/*
 * ViewPager listener that forwards each newly selected page index to
 * BasePagerActivity.onTabSelected and ignores scroll callbacks.
 */
package com.obronia.cp.activity;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final BasePagerActivity activity;

    PageChangeListener(BasePagerActivity activity) {
	this.activity = activity;
    }

    /**
     * The byte argument is ignored; this behaves exactly like the one-argument constructor.
     */
    PageChangeListener(BasePagerActivity activity, byte unused) {
	this(activity);
    }

    @Override
    public final void onPageScrollStateChanged(int position) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
	activity.onTabSelected(position);
    }

}
