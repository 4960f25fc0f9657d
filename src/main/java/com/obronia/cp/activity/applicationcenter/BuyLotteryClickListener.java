/*
 * Handles a click by making game 10046 from the lottery hall the application's current lottery,
 * then opening number selection at index 0 on the owning activity.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.model.LotteryHall;

final class BuyLotteryClickListener implements View.OnClickListener {
	final BuyLotteryTaskActivity activity;

	BuyLotteryClickListener(BuyLotteryTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CaipiaoApplication.getInstance().setCurrentLottery(
				LotteryHall.getInstance(this.activity).findGame(10046));
		this.activity.openChooseNumber(0);
	}
}
