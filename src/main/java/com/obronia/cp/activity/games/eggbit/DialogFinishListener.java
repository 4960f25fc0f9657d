/*
 * Finishes the egg game activity held by the raffle callback when the error dialog's button is
 * clicked.
 */
package com.obronia.cp.activity.games.eggbit;

import android.view.View;

final class DialogFinishListener implements View.OnClickListener {
    final RaffleResponseCallback callback;

    DialogFinishListener(RaffleResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        callback.activity.finish();
    }
}
