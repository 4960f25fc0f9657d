/*
 * Opens the participant list for the quiz shown on the detail screen. It passes the quiz id, total
 * count and reward type name as the extras CanyurenshuActivity reads.
 */
package com.obronia.cp.activity.Jifenjingcai;

import android.content.Intent;
import android.view.View;

final class ParticipantsClickListener implements View.OnClickListener {
	final QuizDetailActivity activity;

	ParticipantsClickListener(QuizDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent;
		(intent = new Intent(activity, CanyurenshuActivity.class)).putExtra("quizId",
				activity.quizResult.getQuiz().getId());
		intent.putExtra("totalCount",
				activity.quizResult.getQuiz().getTotalCount());
		intent.putExtra("rewardName", activity.quizResult.getQuiz()
				.getRewardTypeName());
		activity.startActivity(intent);
	}
}
