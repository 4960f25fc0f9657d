/*
 * Runnable that slides the hall's ad layout back in: it loads popup_slide_down, sets its duration
 * to 300 ms, starts it on adLayout and makes the layout visible.
 */
package com.obronia.cp.activity.home;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obronia.cp.R;

final class PopupAnimationTask implements Runnable {
	final PopupDismissListener listener;

	PopupAnimationTask(PopupDismissListener popupdismisslistener) {
		this.listener = popupdismisslistener;
	}

	public final void run() {
		Animation animation = AnimationUtils.loadAnimation(
				this.listener.activity, R.anim.popup_slide_down);
		animation.setDuration(300L);
		this.listener.activity.adLayout.startAnimation(animation);
		// 0 is View.VISIBLE; the layout is made visible right after the animation starts.
		this.listener.activity.adLayout.setVisibility(0);
	}
}
