/*
 * Holds a tab's title, fragment class and argument bundle, along with the ViewPagerAdapter it
 * belongs to. All of these are set once in the constructor and only read after that.
 */
package com.obronia.adapter;

import android.os.Bundle;

final class TabInfo {
	private String title;
	private Class fragmentClass;
	private Bundle args;

	final ViewPagerAdapter adapter;

	public TabInfo(final ViewPagerAdapter adapter, String title, Class fragmentClass, Bundle args) {
		this.adapter = adapter;
		this.title = title;
		this.fragmentClass = fragmentClass;
		this.args = args;
	}

	public final String getTitle() {
		return title;
	}

	public final Class getFragmentClass() {
		return fragmentClass;
	}

	public final Bundle getArgs() {
		return args;
	}
}
