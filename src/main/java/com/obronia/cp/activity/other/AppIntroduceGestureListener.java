package com.obronia.cp.activity.other;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class AppIntroduceGestureListener implements GestureDetector.OnGestureListener {

	final AppIntroduceActivity activity;
	
	 AppIntroduceGestureListener(AppIntroduceActivity a) {
		activity=a;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only while the last page is showing (hasScrolled) does a left fling of more than 60 px
		// call enterMain. Returning false leaves the event to others.
		if (activity.hasScrolled) {
			if (e2.getX() - e1.getX() < -60F) {
				AppIntroduceActivity.enterMain(activity);
			}
		}
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
