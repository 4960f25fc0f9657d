/*
 * When the gift animation ends, it posts ZajindanFinishRunnable on the activity's handler with an
 * 800 ms delay, which closes the screen.
 */
package com.obronia.cp.activity.other;

import android.view.animation.Animation;

final class ZajindanAnimationListener implements Animation.AnimationListener {
	
	final ZajindanActivity activity;

	ZajindanAnimationListener(ZajindanActivity za) {
		activity=za;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.handler.postDelayed(new ZajindanFinishRunnable(this),
				800);
		//延时执行
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
