/*
 * Handles the server reply to joining a quiz. It parses the reply into the activity's quizResult,
 * updates the logged-in user's balance, redraws the detail screen and shows a success dialog with
 * the quiz's join tip.
 */
package com.obronia.cp.activity.Jifenjingcai;

import com.obronia.http.ResponseCallback;
import com.obronia.cp.data.QuizResult;
import com.obronia.json.JsonResponse;
import com.obronia.widget.MyDialog;

final class JoinQuizResponseHandler extends ResponseCallback {
	final QuizDetailActivity activity;

	JoinQuizResponseHandler(QuizDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(JsonResponse response) {
		super.onSuccess(response);
		activity.hideLoading();
		// When the reply carries a flag field, nothing changes unless checkResponse passes; a
		// reply without a flag is applied directly.
		if (!response.isNull("flag")) {
			if (QuizDetailActivity.checkResponse(response)) {
				activity.quizResult = QuizResult
						.parse(response);
				if (QuizDetailActivity.getLoginUser() != null) {
					QuizDetailActivity.getLoginUser()
							.updateBalance(
									activity.quizResult
											.getScore(),
									activity.quizResult.getQuiz()
											.getRewardType());
				}

				activity.refreshViews();
				(new MyDialog(activity)).showJingcaiSuccess(activity,
						activity.quizResult.getQuiz()
								.getJoinSuccessTip());
			}
		} else {
			// This branch sets the score with setScore instead of updateBalance, so the quiz's
			// reward type is not used.
			activity.quizResult = QuizResult.parse(response);
			if (QuizDetailActivity.getLoginUser() != null) {
				QuizDetailActivity.getLoginUser().setScore(activity.quizResult.getScore());
			}

			activity.refreshViews();
			(new MyDialog(activity)).showJingcaiSuccess(activity, activity.quizResult
					.getQuiz().getJoinSuccessTip());
		}

	}
}
