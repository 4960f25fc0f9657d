/*
 * Builds a ratio popup from the given items, passing 0.5F and 4 along with the fee view's trimmed
 * text. It then shows the popup as a drop-down under that fee view.
 */
package com.obronia.cp.activity.buy;

import android.widget.PopupWindow;

import com.obronia.cp.util.LotteryUtils;

final class ShowDropDownTask implements Runnable {
	final ProfitFeeClickListener owner;
	private final String[] items;

	ShowDropDownTask(ProfitFeeClickListener profitFeeClickListener,
			String[] dropDownItems) {
		owner = profitFeeClickListener;
		items = dropDownItems;
	}

	@Override
	public final void run() {
		// A failure to build or show the popup is only printed, leaving the fee view without a
		// drop-down.
		try {
			PopupWindow feePopWindow = new LotteryUtils().createRatioPopWindow(owner.activity, items, owner.activity, 0.5F, 4, owner.activity.profitFeeView
					.getText().toString().trim());

			feePopWindow.showAsDropDown(owner.activity.profitFeeView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
