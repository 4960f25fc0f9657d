/*
 * Serves a fixed list of prebuilt views to the intro ViewPager. Each view is added to the pager
 * when its position is instantiated and removed when destroyed, and the view itself is returned as
 * the page key, so isViewFromObject compares by identity. No pager state is saved or restored.
 */
package com.obronia.cp.activity.other;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

@SuppressWarnings("rawtypes")
final class IntroPagerAdapter extends PagerAdapter {
	
	final AppIntroduceActivity activity;
	/**
	 * Holds View objects in pager order; position n must map to element n, since instantiateItem
	 * and destroyItem index it directly.
	 */
	private List pages = null;

	public IntroPagerAdapter(AppIntroduceActivity introduceActivity, List views) {
		activity=introduceActivity;
		pages = views;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}
}
