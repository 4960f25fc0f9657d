/*
 * Click handler that clears the current picks on Kuai3ZhuomianActivity by calling its
 * resetSelection.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

final class ConfirmClickListener implements android.view.View.OnClickListener {
    final Kuai3ZhuomianActivity activity;

    ConfirmClickListener(Kuai3ZhuomianActivity kuai3zhuomianactivity) {
        activity = kuai3zhuomianactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.resetSelection();
    }
}
