/*
 * Click handler that calls LotteryUtils.startBangzhu with the fixed argument 1 and the dialog's
 * host activity, then dismisses the dialog.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

class MyDialogBangzhuListener implements View.OnClickListener{
    final MyDialog dialog;

    MyDialogBangzhuListener(MyDialog mydialog)
    {
        dialog = mydialog;
    }

    @Override
    public void onClick(View view)
    {
        LotteryUtils.startBangzhu(1, dialog.activity);
        dialog.dismiss();
    }
}
