/*
 * Opens the login screen from the prompt joinQuiz shows when no user is logged in. Like
 * QuizLoginClickListener, it passes the detail activity's simple class name as the loginfromwhere
 * extra.
 */
package com.obronia.cp.activity.Jifenjingcai;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.account.LoginActivity;

final class QuizLoginDialogListener implements View.OnClickListener {
	final QuizDetailActivity activity;

	QuizLoginDialogListener(QuizDetailActivity activity) {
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
