/*
 * Calls the activity's startShake on each click; this class keeps no state of its own.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

final class Kuai3RefreshClickListener implements View.OnClickListener {
    final Kuai3ZhuomianActivity activity;

    Kuai3RefreshClickListener(Kuai3ZhuomianActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.startShake();
    }
}
