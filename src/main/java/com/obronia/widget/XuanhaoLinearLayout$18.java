/*
 * Click handler that forwards the clicked view to the current play's onItemClick; the play object,
 * not the layout, handles the selection.
 */
package com.obronia.widget;

import android.view.View;

class XuanhaoLinearLayout$18 implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoLinearLayout$18(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        this.layout.getCurrentWanfa().onItemClick(v);
    }
}
