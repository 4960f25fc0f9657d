/*
 * Exit click: sets the application's exiting flag, finishes the hall and clears
 * MainActivity.created; five seconds later an ExitTask resets the flag.
 */
package com.obronia.cp.activity.home;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.activity.MainActivity;

final class ExitClickListener implements View.OnClickListener {
	final LotteryHallActivity activity;

	ExitClickListener(LotteryHallActivity lotteryhallactivity) {
		this.activity = lotteryhallactivity;
	}

	public final void onClick(View v) {
		CaipiaoApplication.exiting = true;
		this.activity.finish();
		MainActivity.created = false;
		// Posted with a 5000 ms delay, so the exiting flag stays true for that long after
		// finish().
		this.activity.handler.postDelayed(new ExitTask(this), 5000L);
	}
}
