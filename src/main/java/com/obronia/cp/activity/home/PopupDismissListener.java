/*
 * When the hall's popup is dismissed, this calls showAd and, 500 ms later, runs a
 * PopupAnimationTask that slides the ad layout back in.
 */
package com.obronia.cp.activity.home;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final LotteryHallActivity activity;

	PopupDismissListener(LotteryHallActivity lotteryhallactivity) {
		this.activity = lotteryhallactivity;
	}

	public final void onDismiss() {
		this.activity.showAd();
		this.activity.handler.postDelayed(new PopupAnimationTask(this), 500L);
	}
}
