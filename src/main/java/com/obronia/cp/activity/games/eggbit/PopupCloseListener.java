/*
 * Closes the tip popup when its image is tapped and, unless the count is exactly 50, schedules
 * RESET_HAMMER three seconds later so the hammer appears after the tip.
 */
package com.obronia.cp.activity.games.eggbit;

import android.view.View;

final class PopupCloseListener implements View.OnClickListener {
    final EggBitActivity activity;

    PopupCloseListener(EggBitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if ((activity.popupWindow != null) && (activity.popupWindow.isShowing())) {
            activity.popupWindow.dismiss();
            if (activity.remainingCount != 50) {
                activity.handler7.sendEmptyMessageDelayed(EggBitActivity.RESET_HAMMER, 3000);// 重置大锤子
            }
        }
    }
}
