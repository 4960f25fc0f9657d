/*
 * Click handler that toggles val$guan and sets val$kai to val$guan's previous state. For example,
 * if val$guan was unselected, it becomes selected and val$kai is cleared, so the two remain
 * opposites.
 */
package com.obronia.widget;

import android.view.View;

class MyDialog$24 implements View.OnClickListener {
    final MyDialog this$0;
    private final View val$guan;
    private final View val$kai;

    MyDialog$24(MyDialog dialog, View guan, View kai) {
        super();
        this.this$0 = dialog;
        this.val$guan = guan;
        this.val$kai = kai;
    }

    public void onClick(View v) {
        boolean isGuanSelect = this.val$guan.isSelected();
        this.val$guan.setSelected(!isGuanSelect);
        this.val$kai.setSelected(isGuanSelect);
    }
}
