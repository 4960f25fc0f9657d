package com.obronia.cp.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Login result after registering (1 success, 2 failure): a new account goes on to complete its
 * profile; a renamed account just closes the screen.
 */
final class ActivityHandler extends Handler {
	final RegistActivity activity;

	ActivityHandler(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.hideLoading();
		if (msg.what == 1) {
			if (!activity.resetUsernameMode) {
				activity.startActivity(new Intent(activity, AfterRegistActivity.class));
			}
			activity.finish();
		} else if (msg.what == 2) {
			activity.showToast("登录失败,请稍后再试");
		}
		super.handleMessage(msg);
	}
}
