/*
 * Click handler that calls LotteryUtils.startForgetPassword, clears the user session for the
 * dialog's activity and then dismisses the dialog, in that order.
 */
package com.obronia.widget;

import android.content.Context;
import android.view.View;

import com.obronia.cp.util.LotteryUtils;

class MyDialog$14 implements View.OnClickListener {
    final MyDialog this$0;

    MyDialog$14(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    public void onClick(View v) {
        LotteryUtils.startForgetPassword(this.this$0.activity);
        LotteryUtils.clearUserSession((Context) this.this$0.activity);
        this.this$0.dismiss();
    }
}
