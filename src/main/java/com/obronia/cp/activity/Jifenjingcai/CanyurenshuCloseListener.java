/*
 * Closes the participant list screen when the view it is attached to is clicked.
 */
package com.obronia.cp.activity.Jifenjingcai;

import android.view.View;

final class CanyurenshuCloseListener implements View.OnClickListener {
	final CanyurenshuActivity activity;

	CanyurenshuCloseListener(CanyurenshuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
