/*
 * Long-click counterpart of SelectedItemClickListener: it unmarks the view at its position and
 * refreshes the win preview and highlight.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

import java.util.List;

final class SelectedItemLongClickListener implements android.view.View.OnLongClickListener {
    private final List items;
    private final int position;
    final Kuai3ZhuomianActivity activity;

    SelectedItemLongClickListener(Kuai3ZhuomianActivity kuai3zhuomianactivity, List list, int i) {
        activity = kuai3zhuomianactivity;
        items = list;
        position = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        Kuai3ZhuomianActivity.unmark((View)items.get(position));
        activity.updateWinPreview();
        activity.highlightPattern();
        // Returning true consumes the long press, so Android does not also deliver a click to the
        // view.
        return true;
    }
}
