/*
 * Click handler that chooses the next screen from the current lottery's id. Id 10059 calls
 * startJincaizuqiu, and any other id calls startChooseNumber with 0 and true. The dialog itself is
 * not dismissed here.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.util.LotteryUtils;

class MyDialogContinueBuyListener implements View.OnClickListener {
    final MyDialog dialog;

    MyDialogContinueBuyListener(MyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (CaipiaoApplication.getInstance().getCurrentLottery().getLotteryId() == 10059) {
            LotteryUtils.startJincaizuqiu(this.dialog.activity);
        } else {
            LotteryUtils.startChooseNumber(0, true, this.dialog.activity);
        }
    }
}
