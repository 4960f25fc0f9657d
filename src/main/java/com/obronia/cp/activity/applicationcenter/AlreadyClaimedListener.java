/*
 * Click handler used on the claim button once today's reward has been taken. Through the
 * verification callback's activity, it only shows a toast saying the reward was already claimed.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;
import android.view.View.OnClickListener;

final class AlreadyClaimedListener implements OnClickListener {
	final VerificationCallback callback;

	AlreadyClaimedListener(VerificationCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		callback.activity.showToast("今日已领");
	}
}
