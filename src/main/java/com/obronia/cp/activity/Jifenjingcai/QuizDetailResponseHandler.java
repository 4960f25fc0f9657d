/*
 * Applies a fresh getQuiz reply to the detail screen. It hides the loading overlay, replaces the
 * cached quizResult, updates the logged-in user's balance for the quiz's reward type, and redraws.
 * quizResult must be replaced before refreshViews reads it.
 */
package com.obronia.cp.activity.Jifenjingcai;

import com.obronia.http.ResponseCallback;
import com.obronia.cp.data.QuizResult;
import com.obronia.json.JsonResponse;

final class QuizDetailResponseHandler extends ResponseCallback {
	final QuizDetailActivity activity;

	QuizDetailResponseHandler(QuizDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(JsonResponse response) {
		super.onSuccess(response);
		activity.hideLoading();
		activity.quizResult = QuizResult.parse(response);
		if (QuizDetailActivity.getLoginUser() != null) {
			QuizDetailActivity.getLoginUser().updateBalance(activity.quizResult.getScore(),
					activity.quizResult.getQuiz().getRewardType());
		}

		activity.refreshViews();
	}
}
