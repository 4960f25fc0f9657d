/*
 * On a long click, unmarks the view and updates the win preview; returning true consumes the
 * event, so no ordinary click follows.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

final class Kuai3LongClickListener implements android.view.View.OnLongClickListener {
    final Kuai3ZhuomianActivity activity;

    Kuai3LongClickListener(Kuai3ZhuomianActivity activity) {
        this.activity = activity;
    }

    public final boolean onLongClick(View view) {
        Kuai3ZhuomianActivity.unmark(view);
        activity.updateWinPreview();
        return true;
    }
}
