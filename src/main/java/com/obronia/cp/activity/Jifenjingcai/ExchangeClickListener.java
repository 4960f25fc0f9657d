/*
 * Handles an action-bar icon on the quiz tabs screen. With no logged-in user it shows the login
 * dialog. Otherwise it opens the user info center, passing 1.
 */
package com.obronia.cp.activity.Jifenjingcai;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.util.LotteryUtils;

final class ExchangeClickListener implements View.OnClickListener {
	final JifenjingcaiActivity activity;

	ExchangeClickListener(JifenjingcaiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (CaipiaoApplication.getInstance().getUserInfo() == null) {
			activity.showLoginDialog();
		} else {
			LotteryUtils.startUserInfoCenter(1, activity);
		}
	}
}
