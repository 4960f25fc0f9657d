/*
 * Calls checkVersion on the owning VersionActivity for each click of the attached view, whichever
 * view it was.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

final class VersionUpdateClickListener implements View.OnClickListener {
	final VersionActivity activity;

	VersionUpdateClickListener(VersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.checkVersion();
	}
}
