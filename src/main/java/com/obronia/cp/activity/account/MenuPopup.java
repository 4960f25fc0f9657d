package com.obronia.cp.activity.account;

import android.view.View;

import com.obronia.widget.SwitchHorizontalScrollView;

/**
 * The title bar's "菜单" button: switches between the content page and the account menu page.
 */
public final class MenuPopup implements View.OnClickListener {
	final SwitchActivityBase activity;
	private final SwitchHorizontalScrollView scrollView;

	MenuPopup(SwitchActivityBase activity, SwitchHorizontalScrollView scrollView, View menuButton) {
		this.activity = activity;
		this.scrollView = scrollView;
	}

	@Override
	public final void onClick(View v) {
		if (activity.menuShown) {
			activity.menuShown = false;
			scrollView.setCurrentView(0, true);
		} else {
			activity.menuShown = true;
			scrollView.setCurrentView(1, true);
		}
	}
}
