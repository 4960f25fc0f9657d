/*
 * Closes ZajindanActivity on a back click; its finish override still sets RESULT_OK.
 */
package com.obronia.cp.activity.other;

import android.view.View;

final class ZajindanBackClickListener implements View.OnClickListener {
	
	final ZajindanActivity activity;
	
	ZajindanBackClickListener(ZajindanActivity za) {
		activity=za;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
