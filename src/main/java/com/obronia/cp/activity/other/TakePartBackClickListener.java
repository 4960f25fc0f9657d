/*
 * Closes the owning MyTakePartActivity by calling finish when its back view is clicked.
 */
package com.obronia.cp.activity.other;

import android.view.View;

final class TakePartBackClickListener implements View.OnClickListener {
	
	final MyTakePartActivity activity;
	
	TakePartBackClickListener(MyTakePartActivity ma) {
		activity=ma;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
