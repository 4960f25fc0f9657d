package com.obronia.widget;

import android.view.View;

class XuanhaoLinearLayout$23 implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoLinearLayout$23(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        v.setSelected(!v.isSelected());
        // resetDxdsState runs before the recount, so the count reflects the reset filter buttons.
        this.layout.resetDxdsState();
        this.layout.onTouzhuCountChange();
    }
}
