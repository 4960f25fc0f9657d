/*
 * Handles the redeem hall icon on the points-quiz tabs. With no logged-in user it shows the login
 * dialog. Otherwise it starts RedeemHallActivity with an intent that carries no extras.
 */
package com.obronia.cp.activity.Jifenjingcai;

import android.content.Intent;
import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.activity.games.eggbit.RedeemHallActivity;

final class RedeemHallClickListener implements View.OnClickListener {
	final JifenjingcaiActivity activity;

	RedeemHallClickListener(JifenjingcaiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (CaipiaoApplication.getInstance().getUserInfo() == null) {
			activity.showLoginDialog();
		} else {
			Intent intent = new Intent(activity, RedeemHallActivity.class);
			activity.startActivity(intent);
		}
	}
}
