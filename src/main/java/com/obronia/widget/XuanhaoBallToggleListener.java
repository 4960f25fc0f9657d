/*
 * Click handler that flips the clicked view's selected state and then asks the layout to recount
 * through onTouzhuCountChange, so the recount sees the new state.
 */
package com.obronia.widget;

import android.view.View;

class XuanhaoBallToggleListener implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoBallToggleListener(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        v.setSelected(!v.isSelected());
        this.layout.onTouzhuCountChange();
    }
}
