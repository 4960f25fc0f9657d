/*
 * Opens the bet-amount chooser popup for the quiz detail screen, anchored under its header. The
 * detail activity supplies the choices and the current value, and receives the selection
 * callbacks.
 */
package com.obronia.cp.activity.Jifenjingcai;

import android.view.View;

import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

final class AnswerPopClickListener implements View.OnClickListener {
	final QuizDetailActivity activity;

	AnswerPopClickListener(QuizDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The vertical offset is negative one and a half times the dimension, so the popup is lifted
	 * over the header; e.g. a 20px dimension gives -30.
	 */
	@Override
	public final void onClick(View view) {
		(new LotteryUtils()).showChoosePopupFull(
				activity, activity.getBetChoices(), activity, 0.5F, 4,
				activity.betValue, false, null)
				.showAsDropDown(
						activity.headerLayout,
						0,
						-(int) activity.getResources().getDimension(R.dimen.answer_pop_offset) * 3 / 2);
	}
}
