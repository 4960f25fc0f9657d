/*
 * Finishes the egg game activity when the listener handed to confirmExit's dialog is clicked.
 */
package com.obronia.cp.activity.games.eggbit;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final EggBitActivity activity;

    BackClickListener(EggBitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
