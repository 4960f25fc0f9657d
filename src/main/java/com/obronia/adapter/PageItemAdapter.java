/*
 * Pages prebuilt views through a ViewPager: each page object is the view itself, so
 * isViewFromObject compares by identity. Views are added when a page is instantiated and removed
 * when it is destroyed; saving and restoring state do nothing.
 */
package com.obronia.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PageItemAdapter extends PagerAdapter {

	private List items = new ArrayList();
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) items.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View v = (View)items.get(position);
		
		// Adding a view that already has a parent throws, so it is only added when detached; index
		// 0 puts it first among the container's children.
		if (v.getParent() == null) {
			((ViewPager) container).addView((View)items.get(position), 0);
		}
		
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
