/*
 * Click listener that starts LoginActivity with the simple name of ObroniaActivityBase under the
 * "loginfromwhere" extra; that value is the same for every host because it is taken from the base
 * class, not the running one.
 */
package com.obronia.cp.activity;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.account.LoginActivity;

final class LoginClickListener2 implements View.OnClickListener {
	final ObroniaActivityBase activity;

	LoginClickListener2(ObroniaActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		Intent loginIntent = new Intent(this.activity, LoginActivity.class);
		loginIntent.putExtra("loginfromwhere",
				ObroniaActivityBase.class.getSimpleName());
		this.activity.startActivity(loginIntent);
	}
}
