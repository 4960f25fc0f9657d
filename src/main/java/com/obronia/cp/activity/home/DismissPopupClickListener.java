/*
 * Click handler that dismisses the hall's popup window when it exists and is showing, and
 * otherwise does nothing.
 */
package com.obronia.cp.activity.home;

import android.view.View;

final class DismissPopupClickListener implements View.OnClickListener {
	final LotteryHallActivity activity;

	DismissPopupClickListener(LotteryHallActivity lotteryhallactivity) {
		this.activity = lotteryhallactivity;
	}

	public final void onClick(View v) {
		if ((this.activity.popupWindow != null)
				&& (this.activity.popupWindow.isShowing())) {
			this.activity.popupWindow.dismiss();
		}
	}
}
