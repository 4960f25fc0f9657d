/*
 * Finishes HemaiUsersActivity on a click, whichever view was clicked.
 */
package com.obronia.cp.activity.other;

import android.view.View;

final class HemaiUsersCloseListener implements View.OnClickListener {
    final HemaiUsersActivity activity;

    HemaiUsersCloseListener(HemaiUsersActivity hemaiUsersActivity) {
        this.activity = hemaiUsersActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
