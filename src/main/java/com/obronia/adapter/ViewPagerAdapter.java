/*
 * Serves fragment tabs to a ViewPager: addTab records a title, fragment class and arguments, and
 * getItem builds a fresh fragment from them on every call. When the primary page changes, except
 * on the very first call, it posts an onShow event with the fragment's tag name and position on
 * the default EventBus.
 */
package com.obronia.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.TitledItem;
import com.obronia.cp.fragment.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private int currentPosition = -1;
	private boolean firstSelect = true;

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public final void addTab(String title, Class<?> clss, Bundle args) {
		// The title also goes into the arguments under "key_url", which changes the caller's
		// Bundle.
		args.putString("key_url", title);
		TabInfo info = new TabInfo(this, title, clss, args);
		tabs.add(info);
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).getTitle();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// getItem builds a new fragment here, not the one the pager shows, and the tag name is
		// read from that new instance.
		BaseFragment fragment = (BaseFragment) getItem(position);
		// The first call only clears the flag and leaves currentPosition at -1, so a second call
		// even at the same position posts; e.g. position 0, then 0 again, posts once.
		if (firstSelect) {
			firstSelect = false;
		} else if (currentPosition != position) {
			currentPosition = position;
			EventBus.getDefault().post(
					new TitledItem("onShow", fragment.getTagName(), position));
		}
	}

	@Override
	public Fragment getItem(int position) {
		TabInfo info = tabs.get(position);

		return (BaseFragment) Fragment.instantiate(
				CaipiaoApplication.k(),
				info.getFragmentClass().getName(), info.getArgs());
	}
}
