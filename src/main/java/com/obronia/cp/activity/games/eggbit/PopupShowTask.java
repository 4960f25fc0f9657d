/*
 * Shows the tip popup centred over the activity with its fade-in, then writes ispop=false so later
 * visits skip the tip; if showing throws, the flag is not written.
 */
package com.obronia.cp.activity.games.eggbit;

import android.view.Gravity;

final class PopupShowTask implements Runnable {
    final EggBitActivity activity;

    PopupShowTask(EggBitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.popupWindow.showAtLocation(activity.popupView,Gravity.CENTER,0,0);
            activity.popupView.startAnimation(activity.popupAnim);
            activity.prefsEditor.putBoolean("ispop", false);
            activity.prefsEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
