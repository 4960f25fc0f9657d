/*
 * Click handler bound to one position in a list of views on Kuai3ZhuomianActivity: it marks that
 * view with markNext, then refreshes the win preview and the pattern highlight.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

import java.util.List;

final class SelectedItemClickListener implements android.view.View.OnClickListener {
    private final List items;
    private final int position;
    final Kuai3ZhuomianActivity activity;

    SelectedItemClickListener(Kuai3ZhuomianActivity kuai3zhuomianactivity, List list, int i) {
        activity = kuai3zhuomianactivity;
        items = list;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        Kuai3ZhuomianActivity.markNext((View)items.get(position));
        activity.updateWinPreview();
        activity.highlightPattern();
    }
}
