/*
 * Opens the points-game help page through LotteryUtils.startWeb when the action-bar icon it is
 * attached to is clicked.
 */
package com.obronia.cp.activity.Jifenjingcai;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

final class JifenHelpClickListener implements View.OnClickListener {
	final JifenjingcaiActivity activity;

	JifenHelpClickListener(JifenjingcaiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		LotteryUtils.startWeb(activity, "help/game/jifen_info.html");
	}
}
