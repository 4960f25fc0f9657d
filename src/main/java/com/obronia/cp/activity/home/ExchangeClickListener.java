/*
 * Opens CaijinduihuanActivity on click; MyAccountActivity uses it as a dialog button when the
 * duihuanmadialog config parameter is non-empty.
 */
package com.obronia.cp.activity.home;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.other.CaijinduihuanActivity;

final class ExchangeClickListener implements View.OnClickListener {
	final MyAccountActivity activity;

	ExchangeClickListener(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(activity,
				CaijinduihuanActivity.class);
		activity.startActivity(i);
	}
}
