package com.obronia.cp.activity.buy;

import android.view.View;

/**
 * A tap on the commission field: hides the keyboard and then drops down the commission choices
 * 0 to 10 (per cent); HmConfirmActivity.onItemClicked takes the chosen index as the commission.
 */
final class ProfitFeeClickListener implements View.OnClickListener {
	final HmConfirmActivity activity;

	ProfitFeeClickListener(HmConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String[] items = new String[11];
		for (int i = 0; i < items.length; i++) {
			items[i] = i + "";
		}
		activity.hideKeyboard(view);
		activity.handler.postDelayed(new ShowDropDownTask(this, items), 100);
	}
}
