/*
 * Closes the owning BaodiUsersActivity by calling its finish when the back view is clicked.
 */
package com.obronia.cp.activity.other;

import android.view.View;

final class BaodiUsersBackClickListener implements View.OnClickListener {

	final BaodiUsersActivity activity ;
	
	BaodiUsersBackClickListener(BaodiUsersActivity ba) {
		activity=ba;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
