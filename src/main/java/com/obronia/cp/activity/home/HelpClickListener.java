/*
 * Click handler that opens the relative help page through LotteryUtils.startWeb, passing the
 * HmActivity along with it.
 */
package com.obronia.cp.activity.home;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

final class HelpClickListener implements View.OnClickListener {
	final HmActivity activity;

	HelpClickListener(HmActivity hmActivity) {
		this.activity = hmActivity;
	}

	public final void onClick(View v) {
		LotteryUtils.startWeb(this.activity, "help/game/hemaishuoming.html");
	}
}
