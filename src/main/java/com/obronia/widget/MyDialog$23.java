/*
 * Click handler that toggles val$kai and sets val$guan to val$kai's previous state. For example,
 * if val$kai was selected, it is cleared and val$guan becomes selected, so the pair stays
 * opposite.
 */
package com.obronia.widget;

import android.view.View;

class MyDialog$23 implements View.OnClickListener {
    final MyDialog this$0;
    private final View val$guan;
    private final View val$kai;

    MyDialog$23(MyDialog dialog, View kai, View guan) {
        super();
        this.this$0 = dialog;
        this.val$kai = kai;
        this.val$guan = guan;
    }

    public void onClick(View v) {
        boolean selected = this.val$kai.isSelected();
        this.val$kai.setSelected(!selected);
        this.val$guan.setSelected(selected);
    }
}
