/*
 * Click handler that opens a main tab through LotteryUtils.startMainTab, naming the tab with a
 * fixed string literal. The dialog is not dismissed, and a failure is only printed.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

class MyDialogMyAccountListener implements View.OnClickListener{
    final MyDialog dialog;

    MyDialogMyAccountListener(MyDialog mydialog)
    {
        dialog = mydialog;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            LotteryUtils.startMainTab("我的账户", dialog.activity);
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
