/*
 * Touch listener that, on a finger-down event while the activity's paused flag is set and a
 * focused view has a window token, hides the keyboard for the content view.
 */
package com.obronia.cp.activity;

import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardTouchListener implements View.OnTouchListener {
	final ObroniaActivityBase activity;
	
	HideKeyboardTouchListener(ObroniaActivityBase activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (activity.paused) {
				if ((activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null)) {
					activity.hideKeyboard(activity.getContentView());
				}
			}
		}
		// Returns true for every event, so the view consumes all touches, not only the down events
		// handled above.
		return true;
	}
}
