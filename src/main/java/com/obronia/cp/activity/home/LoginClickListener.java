/*
 * Left title-bar action of the account screen: it clears the stored user session, starts
 * LoginActivity and then calls the activity's dialNumber.
 */
package com.obronia.cp.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.account.LoginActivity;
import com.obronia.cp.util.LotteryUtils;

final class LoginClickListener implements View.OnClickListener {
	final MyAccountActivity activity;

	LoginClickListener(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The session is cleared before LoginActivity is started.
		LotteryUtils.clearUserSession((Context) this.activity);
		Intent i = new Intent(this.activity, LoginActivity.class);
		activity.startActivity(i);
		activity.dialNumber("");
	}
}
