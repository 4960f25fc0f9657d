/*
 * Shows the activity's close button only while page index 2 is selected and hides it on every
 * other page. Scroll callbacks do nothing.
 */
package com.obronia.cp.activity.applicationcenter;

import android.support.v4.view.ViewPager;

final class TaskPageChangeListener implements ViewPager.OnPageChangeListener {
	final BuyLotteryTaskActivity activity;

	TaskPageChangeListener(BuyLotteryTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public final void onPageSelected(int arg0) {
		// the close button is only shown on the last page
		if (arg0 == 2) {
			// 0 is View.VISIBLE and 8 is View.GONE, so on other pages the button takes no layout
			// space.
			this.activity.mBtnClose.setVisibility(0);
		} else {
			this.activity.mBtnClose.setVisibility(8);
		}
	}
}
