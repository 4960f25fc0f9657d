/*
 * Title click on HmActivity: switches the action bar's flag arrow to arrow3_up and drops a choose
 * popup of the lottery names below the action bar, passing the current title text and this
 * activity.
 */
package com.obronia.cp.activity.home;

import android.view.View;

import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

final class PopupClickListener implements View.OnClickListener {
	final HmActivity activity;

	PopupClickListener(HmActivity hmActivity) {
		this.activity = hmActivity;
	}

	public final void onClick(View v) {
		try {
			activity.getMyActionBar().getFlagView()
					.setBackgroundResource(R.drawable.arrow3_up);
			new LotteryUtils().showChoosePopup(this.activity,
					HmActivity.getLotteryNames(activity), this.activity, 0.5F, 4,
					this.activity.getMyActionBar().getTitleTv().getText()
							.toString())
					.showAsDropDown(this.activity.getMyActionBar());
		} catch (Exception e) {
			// Any exception is printed, and the popup is then not shown.
			e.printStackTrace();
		}
	}
}
