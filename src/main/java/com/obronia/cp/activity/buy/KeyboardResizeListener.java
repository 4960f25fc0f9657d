/*
 * When the reported width is less than the height, schedules ScrollToInputTask after 100 ms;
 * otherwise it clears the confirm activity's paused flag.
 */
package com.obronia.cp.activity.buy;

import com.obronia.widget.ResizeLayout;

final class KeyboardResizeListener implements
		ResizeLayout.OnResizeListener {
	final HmConfirmActivity activity;

	KeyboardResizeListener(HmConfirmActivity hmConfirmActivity) {
		activity = hmConfirmActivity;
	}

	@Override
	public final void onResize(int w, int h) {
		if (w < h) {
			activity.handler.postDelayed(new ScrollToInputTask(this), 100);
			return;
		}

		activity.paused = false;
	}

}
