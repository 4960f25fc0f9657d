/*
 * Supplies a fixed list of pre-built views to a ViewPager through the View-based PagerAdapter
 * callbacks. Each page object is the view itself: it is added to the pager when instantiated and
 * removed when destroyed.
 */
package com.obronia.cp.activity.applicationcenter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class TaskPagerAdapter extends PagerAdapter {
	final BuyLotteryTaskActivity activity;
	// 界面列表
	private List pageViews = null;

	public TaskPagerAdapter(BuyLotteryTaskActivity activity, List pageViews) {
		this.activity = activity;
		this.pageViews = pageViews;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) this.pageViews.get(arg1));
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public int getCount() {
		// The page count follows the list size, so the list must be non-null.
		return this.pageViews.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView((View) this.pageViews.get(arg1), 0);
		// Returning the view itself as the page key is what lets isViewFromObject compare by
		// identity.
		return this.pageViews.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// No state is saved, and restoreState does nothing with what it is given.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}
}
