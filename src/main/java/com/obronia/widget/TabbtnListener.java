/*
 * Single callback TabButtonLayout invokes, without arguments, when any tab is clicked.
 */
package com.obronia.widget;

public interface TabbtnListener {
	public void onTabClick();
}
