/*
 * Routes a click by login state. With a current user it calls dialNumber with a fixed label.
 * Otherwise it opens LoginActivity and finishes this activity.
 */
package com.obronia.cp.activity.applicationcenter;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.account.LoginActivity;

final class HuodongClickListener implements View.OnClickListener {
	final HuodongActivity activity;

	HuodongClickListener(HuodongActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (HuodongActivity.getCurrentUser() != null) {
			this.activity.dialNumber("我的账户");
		} else {
			Intent intent = new Intent(this.activity, LoginActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
		}
	}
}
