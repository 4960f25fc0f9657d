/*
 * Sets the sign-in screen's claim button from a verification response. It acts only after
 * checkUserState accepts the response.
 */
package com.obronia.cp.activity.applicationcenter;

import com.obronia.json.JsonResponse;
import com.obronia.cp.data.TaskItem;
import com.obronia.http.ResponseCallback;

final class VerificationCallback extends ResponseCallback {
	final SignInTaskActivity activity;
	private final TaskItem task;

	VerificationCallback(SignInTaskActivity activity, TaskItem task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void onSuccess(JsonResponse response) {
		SignInTaskActivity signTask = this.activity;
		if (SignInTaskActivity.checkUserState(response)) {
			int verification = response.getInt("verification");
			// Verification 0 and 1 both show the claim label, with listeners that call
			// gainTaskGift. Any other value, such as 2, shows already claimed with a listener that
			// only shows a toast.
			if (verification == 0) {
				activity.claimButton.setText("签到领红包");
				activity.claimButton
						.setOnClickListener(new ClaimRedPacketListener(this, task));
			} else if (verification == 1) {
				activity.claimButton.setText("签到领红包");
				activity.claimButton
						.setOnClickListener(new ClaimRedPacketRetryListener(this, task));
			} else {
				activity.claimButton.setText("今日已领");
				activity.claimButton.setOnClickListener(new AlreadyClaimedListener(this));
			}
		}
	}
}
