/*
 * One-shot global-layout callback for BasePagerActivity: on the viewPager's next layout pass it
 * unregisters itself and then calls onPagerReady, so that call comes after the pager has been laid
 * out.
 */
package com.obronia.cp.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

final class BasePagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BasePagerActivity activity;

    BasePagerLayoutListener(BasePagerActivity activity) {
	this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onGlobalLayout() {
	// API levels below 16 only offer the older removeGlobalOnLayoutListener name; the NewApi
	// suppression covers the other branch.
	if (Build.VERSION.SDK_INT < 16) {
	    activity.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	} else {
	    activity.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
	activity.onPagerReady();
    }

}
