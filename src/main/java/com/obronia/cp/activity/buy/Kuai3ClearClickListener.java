/*
 * Toggles the mark on the clicked view, then recomputes the win preview so that it reflects the
 * new marks.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

final class Kuai3ClearClickListener implements View.OnClickListener {
    final Kuai3ZhuomianActivity activity;

    Kuai3ClearClickListener(Kuai3ZhuomianActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Kuai3ZhuomianActivity.toggleMark(view);
        activity.updateWinPreview();
    }
}
