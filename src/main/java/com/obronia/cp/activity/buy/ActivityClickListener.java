/*
 * Click handler for a Kuai3ZhuomianActivity view: each click opens the wanfa popup by passing the
 * held activity to the static helper showWanfaPopup.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

final class ActivityClickListener implements android.view.View.OnClickListener {
    final Kuai3ZhuomianActivity activity;

    ActivityClickListener(Kuai3ZhuomianActivity kuai3zhuomianactivity) {
        activity = kuai3zhuomianactivity;
    }

    @Override
    public final void onClick(View view) {
        Kuai3ZhuomianActivity.showWanfaPopup(activity);
    }
}
