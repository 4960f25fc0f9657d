/*
 * Click handler that reads the application's selected numbers. A null or empty list shows a toast
 * and keeps the dialog open. Otherwise it starts the betting confirmation with that list and then
 * dismisses the dialog.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

class MyDialogHaomalanBetListener implements View.OnClickListener {
    final MyDialog dialog;

    MyDialogHaomalanBetListener(MyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try {
            List selectNumbers = CaipiaoApplication.getInstance().getSelectedNumbers();
            if (selectNumbers == null || selectNumbers.size() == 0) {
                LotteryUtils.showShortToast("请选择投注号码");
            } else {
                // The confirmation screen is started before dismissal, so the dialog closes only
                // when the start call returns without throwing; a thrown exception is printed and
                // the dialog stays.
                LotteryUtils.startBettingConfirm(this.dialog.activity, selectNumbers);
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
