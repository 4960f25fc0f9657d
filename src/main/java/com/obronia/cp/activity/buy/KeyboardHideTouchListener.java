/*
 * Hides the soft keyboard on a touch-down, but only when the activity's paused flag is set and a
 * focused view with a window token exists.
 */
package com.obronia.cp.activity.buy;

import android.view.MotionEvent;
import android.view.View;

final class KeyboardHideTouchListener implements View.OnTouchListener {
    final HmConfirmActivity activity;

    KeyboardHideTouchListener(HmConfirmActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        if(motionevent.getAction() == 0 && activity.paused && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null)
            activity.hideKeyboard(activity.getContentView());
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
