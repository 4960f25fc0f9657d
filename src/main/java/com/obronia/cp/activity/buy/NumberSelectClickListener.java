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
		if (activity.getCurrentTab() == 0
				|| activity.getCurrentTab() == 1) {
			// Clicks count only while the activity is resumed. Tab 0 shows the plays, and tab 1 the
			// joint-buy lottery list unless the lottery has none.
			if (activity.resumed) {
				if (activity.getCurrentTab() == 0) {
					activity.showWanfaPopup();
					return;
				}

				if (activity.isNotHemai()
						&& activity.getCurrentTab() == 1)
					activity.showHemaiPopup();
			}
		}
	}

}
