package com.obronia.cp.activity.buy;

import android.view.View;

final class NumberSelectClickListener implements
		View.OnClickListener {
	final ChooseNumberActivity activity;

	NumberSelectClickListener(ChooseNumberActivity chooseNumberActivity) {
		activity = chooseNumberActivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.getSelectMode() == 0
				|| activity.getSelectMode() == 1) {
			// Clicks count only while the activity is resumed. Mode 0 always acts, and mode 1 acts
			// only when a shake is ready.
			if (activity.resumed) {
				if (activity.getSelectMode() == 0) {
					ChooseNumberActivity.access$1600(activity);
					return;
				}

				if (activity.isShakeReady()
						&& activity.getSelectMode() == 1)
					ChooseNumberActivity.access$1700(activity);
			}
		}
	}

}
