/*
 * Finishes the ChoujiangActivity given at construction whenever the attached view is clicked,
 * without looking at the view argument.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

final class ChoujiangCloseListener implements View.OnClickListener {
	final ChoujiangActivity activity;

	ChoujiangCloseListener(ChoujiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
}
