/*
 * Runs on each tick of the activity's repeating ticker and drives the countdown on the submit
 * button.
 */
package com.obronia.cp.activity.account;

import com.obronia.cp.util.RepeatingTask;

/**
 * 60 秒倒计时，倒计时为 0 后按钮可以再次点击
 */
final class CountdownTimerTask extends RepeatingTask {
	/** The Activity. */
	final ChongzhikaActivity activity;

	/**
	 * Instantiates a new countdown timer task.
	 *
	 * @param chongzhikaactivity the chongzhikaactivity
	 */
	CountdownTimerTask(ChongzhikaActivity chongzhikaactivity) {
		activity = chongzhikaactivity;
	}

	@Override
	protected final void onTime() {
		// Starting from 60, the button shows 60, then 59, and so on down to 1 over successive
		// ticks. The tick that finds 0 stops the ticker.
		if (activity.countdownSeconds > 0) {
			activity.submitButton.setBackgroundResource(0x7f0200a8);
			activity.submitButton.setText((new StringBuilder(String.valueOf(activity.countdownSeconds))).append("秒后重新尝试").toString());
			activity.countdownSeconds--;
			// The button stays unclickable on every counting tick.
			activity.submitButton.setClickable(false);
		} else {
			activity.ticker.stop();
			// Resetting to 60 lets the next countdown start fresh without the caller resetting it.
			activity.countdownSeconds = 60;
			activity.submitButton.setBackgroundResource(0x7f0200a6);
			activity.submitButton.setText("");
			activity.submitButton.setClickable(true);
		}
	}
}
