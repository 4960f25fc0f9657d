/*
 * Item-click listener with an empty handler, so taps on the rows of any list it is set on are
 * ignored.
 */
package com.obronia.cp.activity.buy;

import android.view.View;
import android.widget.AdapterView;

final class HmDetailEmptyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final HmDetailActivity activity;

    HmDetailEmptyItemClickListener(HmDetailActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
    }
}
