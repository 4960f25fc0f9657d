/*
 * Lets the join button on the quiz detail screen submit the chosen answer and bet through
 * QuizDetailActivity.joinQuiz.
 */
package com.obronia.cp.activity.Jifenjingcai;

import android.view.View;

final class JoinQuizClickListener implements View.OnClickListener {
	final QuizDetailActivity activity;

	JoinQuizClickListener(QuizDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		QuizDetailActivity.joinQuiz(activity);
	}
}
