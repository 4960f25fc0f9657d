/*
 * Sends the user from the detail screen's first login prompt to the login screen. The detail
 * activity's simple class name is passed as the loginfromwhere extra.
 */
package com.obronia.cp.activity.Jifenjingcai;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.account.LoginActivity;

final class QuizLoginClickListener implements View.OnClickListener {
	final QuizDetailActivity activity;

	QuizLoginClickListener(QuizDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("loginfromwhere", QuizDetailActivity.class
				.getSimpleName());
		activity.startActivity(intent);
	}
}
