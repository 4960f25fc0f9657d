/*
 * Click handler that closes the hall's popup window if it has been created and is showing.
 */
package com.obronia.cp.activity.home;

import android.view.View;

import com.obronia.cp.R;

final class CloseButtonClickListener implements View.OnClickListener {
	final LotteryHallActivity activity;

	CloseButtonClickListener(LotteryHallActivity lotteryhallactivity) {
		this.activity = lotteryhallactivity;
	}

	public final void onClick(View v) {
		// Whichever view was clicked, an open popup is dismissed first; the null check covers
		// clicks made before the popup exists.
		if ((this.activity.popupWindow != null)
				&& (this.activity.popupWindow.isShowing())) {
			this.activity.popupWindow.dismiss();
		}
		switch (v.getId()) {
		// For the close button, the popup is checked again and dismissed if it is still showing.
		case R.id.close_button:
			if ((this.activity.popupWindow != null)
					&& (this.activity.popupWindow.isShowing())) {
				this.activity.popupWindow.dismiss();
				return;
			}
			break;
		}
	}
}
