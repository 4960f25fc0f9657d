/*
 * Click handler that calls the hall's reload, whichever view was clicked.
 */
package com.obronia.cp.activity.home;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final LotteryHallActivity activity;

	ReloadClickListener(LotteryHallActivity lotteryhallactivity) {
		this.activity = lotteryhallactivity;
	}

	public final void onClick(View v) {
		this.activity.reload();
	}
}
