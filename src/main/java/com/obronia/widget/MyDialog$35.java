/*
 * Click handler that opens the main tab named 彩票大厅 for the dialog's activity. It does not dismiss
 * the dialog, and exceptions are printed.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

class MyDialog$35 implements View.OnClickListener {
    final MyDialog this$0;

    MyDialog$35(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    public void onClick(View v) {
        try {
            LotteryUtils.startMainTab("彩票大厅", this.this$0.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
