/*
 * Click listener that hands the AppConfig.servicePhone number and the host activity to
 * LotteryUtils.dialPhone.
 */
package com.obronia.cp.activity;

import android.view.View;

import com.obronia.base.AppConfig;
import com.obronia.cp.util.LotteryUtils;

final class KefuClickListener implements View.OnClickListener {
	final ObroniaActivityBase activity;

	KefuClickListener(ObroniaActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LotteryUtils.dialPhone(AppConfig.servicePhone, this.activity);
	}
}
