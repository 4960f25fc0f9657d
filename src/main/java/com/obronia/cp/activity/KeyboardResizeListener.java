/*
 * Resize callback for a ResizeLayout: when the new width is less than the height it posts a
 * ScrollToBottomRunnable after 100 ms, otherwise it clears the activity's paused flag.
 */
package com.obronia.cp.activity;

import com.obronia.widget.ResizeLayout;

final class KeyboardResizeListener implements ResizeLayout.OnResizeListener {
	final ObroniaActivityBase activity;
	
	KeyboardResizeListener(ObroniaActivityBase activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResize(int w, int h) {
		if (w < h) {
			activity.handler.postDelayed(new ScrollToBottomRunnable(this), 100L);
		} else {
			activity.paused = false;
		}
	}
}
