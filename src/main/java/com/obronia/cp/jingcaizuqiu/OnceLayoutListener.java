/*
 * One-shot global layout listener: on the pager's first layout pass it unregisters itself and
 * calls LiveScoreActivity.onFirstLayout, so later layouts no longer reach it.
 */
package com.obronia.cp.jingcaizuqiu;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

final class OnceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveScoreActivity activity;

    @SuppressLint("NewApi")
    @Override
    public final void onGlobalLayout() {
        // Before API 16 only the older removeGlobalOnLayoutListener name exists; the annotation
        // quiets the lint check for the newer call.
        if (Build.VERSION.SDK_INT < 16) {
            activity.pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            activity.pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        LiveScoreActivity.onFirstLayout();
    }

    OnceLayoutListener(LiveScoreActivity livescoreactivity) {
        activity = livescoreactivity;
    }
}
