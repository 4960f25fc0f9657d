/*
 * Tracks which intro page is selected and sets the activity's hasScrolled flag only while the last
 * entry of pageViews is showing, which is what lets AppIntroduceGestureListener treat a left fling
 * as leaving the intro.
 */
package com.obronia.cp.activity.other;

import android.support.v4.view.ViewPager;

final class AppIntroducePageListener implements ViewPager.OnPageChangeListener {

	final AppIntroduceActivity activity;
	
	AppIntroducePageListener(AppIntroduceActivity appIntroduceActivity) {
		this.activity=appIntroduceActivity;
	}

	/**
	 * The marker byte is unused; this just forwards to the other constructor.
	 */
	AppIntroducePageListener(AppIntroduceActivity appIntroduceActivity, byte marker) {
		this(appIntroduceActivity);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		// With four pages, selecting position 3 sets true; moving back to position 2 sets it false
		// again.
		activity.hasScrolled = position == activity.pageViews.size() - 1; 
	}
}
