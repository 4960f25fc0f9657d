/*
 * Finishes the ChoujiangActivity given at construction on every click of the attached view,
 * ignoring which view was clicked.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

final class ChoujiangBackListener implements View.OnClickListener {
	final ChoujiangActivity activity;

	ChoujiangBackListener(ChoujiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
