/*
 * Click handler that flips the clicked view's selected state, calls the layout's resetDxdsState,
 * and then calls onTouzhuCountChange so the recount runs after both changes.
 */
package com.obronia.widget;

import android.view.View;

class XuanhaoBallResetDxdsListener implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoBallResetDxdsListener(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        v.setSelected(!v.isSelected());
        this.layout.resetDxdsState();
        this.layout.onTouzhuCountChange();
    }
}
