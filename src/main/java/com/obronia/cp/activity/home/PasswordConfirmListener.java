/*
 * Confirm button of the password dialog: hashes the trimmed entry with md5 and compares it with
 * the stored user's password; on a match it starts withdrawal and closes the dialog. Failures are
 * counted in MyAccountActivity's static firstRow, with lastLoadTime recording the last failure,
 * and the two together block further attempts.
 */
package com.obronia.cp.activity.home;

import android.text.TextUtils;
import android.view.View;

import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.Md5Hasher;
import com.obronia.widget.MyDialog;

final class PasswordConfirmListener implements View.OnClickListener {
	final MyAccountActivity activity;
	private final MyDialog dialog;

	PasswordConfirmListener(MyAccountActivity myAccountActivity,
			MyDialog dialog2) {
		this.activity = myAccountActivity;
		this.dialog = dialog2;
	}

	public final void onClick(View v) {
		// lock out for 10 minutes after more than 5 wrong attempts
		if (MyAccountActivity.firstRow > 5
				&& System.currentTimeMillis() - MyAccountActivity.lastLoadTime < 600000L) {
			this.activity.showToast("密码输入错误次数太多，请稍后再试");
		} else {
			Md5Hasher hasher = new Md5Hasher();
			// An empty entry only shows a prompt and does not count as a failure.
			if (TextUtils.isEmpty(dialog.getPwd())) {
				this.activity.showToast("请输入星河客户端登录密码");
			} else if (hasher.md5(dialog.getPwd().trim()).equals(
					MyAccountActivity.getUserInfo().getPassword())) {
				LotteryUtils.startWithdraw(this.activity);
				try {
					// Dismiss failures are caught so that the counter reset below still runs.
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A correct password resets the failure count.
				MyAccountActivity.firstRow = 0;
			} else {
				this.activity.showToast("密码输入错误");
				// Example: the sixth wrong entry makes the count 6, so confirms within 600000 ms
				// of that failure only show the lockout toast; lastLoadTime is not updated during
				// the lockout.
				MyAccountActivity.firstRow++;
				MyAccountActivity.lastLoadTime = System.currentTimeMillis();
			}
		}
	}
}
