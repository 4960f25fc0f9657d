/*
 * Checks the password typed into an admin dialog and counts failures in AdminActivity's static
 * fields. Empty input shows a toast. The expected value dismisses the dialog, resets the counter
 * and builds the admin views. Any other value increments the counter, records the time and closes
 * the activity.
 */
package com.obronia.cp.activity.applicationcenter;

import android.text.TextUtils;
import android.view.View;

import com.obronia.widget.MyDialog;

final class PasswordConfirmClickListener implements View.OnClickListener {
	private final MyDialog dialog;
	final AdminActivity activity;

	PasswordConfirmClickListener(AdminActivity activity, MyDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// lock out for ten minutes after too many wrong passwords
		if (AdminActivity.retryCount > 5
				&& System.currentTimeMillis() - AdminActivity.lastLoadTime < 600000L) {
			// The lockout needs at least six recorded failures. It is timed from lastLoadTime,
			// which only the failure branch below sets.
			this.activity.showToast("密码输入错误次数太多，请稍后再试");
			this.activity.finish();
		} else if (TextUtils.isEmpty(this.dialog.getPwd())) {
			this.activity.showToast("");
		} else if (this.dialog.getPwd().equals("")) {
			try {
				// A failure to dismiss is only printed, so the counter is still reset and the
				// views are still built.
				this.dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			AdminActivity.lastLoginTime = System.currentTimeMillis();
			AdminActivity.retryCount = 0;
			this.activity.initViews();
		} else {
			this.activity.showToast("");
			AdminActivity.retryCount++;
			AdminActivity.lastLoadTime = System.currentTimeMillis();
			this.activity.finish();
		}
	}
}
