/*
 * Click handler that gives the clicked view to the layout's finishChoose, the same call the
 * random-pick handler makes for non-dice lottery types.
 */
package com.obronia.widget;

import android.view.View;

class XuanhaoLinearLayout$8 implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoLinearLayout$8(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        this.layout.finishChoose(v);
    }
}
