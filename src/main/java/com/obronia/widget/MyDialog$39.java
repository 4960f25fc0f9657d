/*
 * Click handler that opens the detail for the dialog's schemeId via startHmDetail. It neither
 * dismisses the dialog nor catches exceptions.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

class MyDialog$39 implements View.OnClickListener {
    final MyDialog this$0;

    MyDialog$39(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    public void onClick(View v) {
        LotteryUtils.startHmDetail(this.this$0.schemeId, this.this$0.activity);
    }
}
