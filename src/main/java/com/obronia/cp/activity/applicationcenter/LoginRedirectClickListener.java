/*
 * Opens LoginActivity on click and sets the intent's loginfromwhere extra to loginfromtask. Unlike
 * the other login redirect shown here, it leaves the task activity running.
 */
package com.obronia.cp.activity.applicationcenter;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.account.LoginActivity;

final class LoginRedirectClickListener implements View.OnClickListener {
	final TaskWithGroupActivity activity;

	LoginRedirectClickListener(TaskWithGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, LoginActivity.class);
		intent.putExtra("loginfromwhere", "loginfromtask");
		this.activity.startActivity(intent);
	}
}
