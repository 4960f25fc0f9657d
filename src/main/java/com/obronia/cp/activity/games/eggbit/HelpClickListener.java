/*
 * Opens the page at the relative path "help/game/zajindan.html" through the activity's openWeb
 * whenever the view it is attached to is clicked.
 */
package com.obronia.cp.activity.games.eggbit;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {

    final RedeemHallActivity activity;

    HelpClickListener(RedeemHallActivity byeggbitactivity) {
        activity = byeggbitactivity;
    }

    public final void onClick(View v) {
        activity.openWeb("help/game/zajindan.html");
    }
}
