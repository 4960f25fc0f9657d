/*
 * Click handler for the back control of the sign-in task screen. Clicking it finishes the
 * activity.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭任务
 * 
 */
final class CloseTaskClickListener implements OnClickListener {
	final SignInTaskActivity activity;

	CloseTaskClickListener(SignInTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
