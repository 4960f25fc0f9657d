package com.obronia.widget;

import android.view.View;

class XuanhaoLinearLayout$10 implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoLinearLayout$10(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        // Flip this view's selection, then recount the bets so the total stays current.
        v.setSelected(!v.isSelected());
        this.layout.onTouzhuCountChange();
    }
}
