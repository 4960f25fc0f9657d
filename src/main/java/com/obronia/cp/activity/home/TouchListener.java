/*
 * Touch handler that opens the hall's popup on touch-down and consumes only that event.
 */
package com.obronia.cp.activity.home;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {
	final LotteryHallActivity activity;

	TouchListener(LotteryHallActivity lotteryhallactivity) {
		this.activity = lotteryhallactivity;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		boolean flag = false;
		// 0 is MotionEvent.ACTION_DOWN; move and up events return false and pass through.
		if (event.getAction() == 0) {
			this.activity.showPopup();
			flag = true;
		}
		return flag;
	}
}
