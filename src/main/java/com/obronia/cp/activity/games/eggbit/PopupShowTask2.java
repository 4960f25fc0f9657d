/*
 * Shows the activity's popup window as a drop-down under the title bar with a fade animation, then
 * stores "ispop" as false in preferences.
 */
package com.obronia.cp.activity.games.eggbit;

final class PopupShowTask2 implements Runnable {

    final RedeemHallActivity activity;

    PopupShowTask2(RedeemHallActivity byeggbitactivity) {
        activity = byeggbitactivity;
    }

    public final void run() {
        try {
            activity.popupWindow.showAsDropDown(activity.getTitleBar());
            activity.popupView.startAnimation(activity.fadeAnim);
            // The flag is written only after the popup is shown; if showing throws, the catch
            // skips this write.
            activity.prefsEditor.putBoolean("ispop", false);
            activity.prefsEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
