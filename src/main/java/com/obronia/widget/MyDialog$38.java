/*
 * Click handler that picks where to go from goumaiData. A null goumaiData or one that is not a
 * direct buy opens the 合买中心 main tab. Otherwise it calls startChooseNumber with 1 and true. The
 * dialog is not dismissed.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

class MyDialog$38 implements View.OnClickListener {
    final MyDialog this$0;

    MyDialog$38(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    public void onClick(View v) {
        try {
            if (this.this$0.goumaiData == null || !this.this$0.goumaiData.isDirectBuy()) {
                LotteryUtils.startMainTab("合买中心", this.this$0.activity);
            } else {
                LotteryUtils.startChooseNumber(1, true, this.this$0.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
