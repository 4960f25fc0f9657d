/*
 * Click handler that asks the account screen to hide the Scheme2 entry it was built with.
 */
package com.obronia.cp.activity.home;

import android.view.View;

import com.obronia.cp.data.Scheme2;

final class AccountActionListener implements View.OnClickListener {
	final MyAccountActivity activity;
	/**
	 * Fixed at construction, so each entry needs its own listener instance.
	 */
	private final Scheme2 lotteryEntry;

	AccountActionListener(MyAccountActivity myAccountActivity, Scheme2 lotteryEntry2) {
		this.activity = myAccountActivity;
		this.lotteryEntry = lotteryEntry2;
	}

	public final void onClick(View v) {
		activity.hideScheme(lotteryEntry);
	}
}
