/*
 * Handles the balance reply requested in MyAccountActivity.onResume: on success it copies balance,
 * score and present into the shared user info and redraws the nickname and account number.
 */
package com.obronia.cp.activity.home;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class BalanceCallback extends ResponseCallback {
	final MyAccountActivity activity;

	BalanceCallback(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(JsonResponse file) {
		if (MyAccountActivity.isSuccess(file)) {

			double balance = file.optDouble("balance");
			double score = file.optDouble("score");
			double preset = file.optDouble("present");
			// With no logged-in user the parsed values are dropped and nothing is redrawn.
			if (MyAccountActivity.getUserInfo() != null) {
				MyAccountActivity.getUserInfo().setBalance(balance);
				MyAccountActivity.getUserInfo().setScore(score);
				MyAccountActivity.getUserInfo().setPresent(preset);
				activity.refreshAccountInfo();
			}
		}
	}
}
