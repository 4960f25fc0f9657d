/*
 * Click handler that calls LotteryUtils.startBuyRecordDetail with the dialog's schemeId and
 * participantId. If either id is 0, the click does nothing, and the dialog stays open in both
 * cases.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

class MyDialogSchemeListener implements View.OnClickListener{
    final MyDialog dialog;

    MyDialogSchemeListener(MyDialog mydialog)
    {
        dialog = mydialog;
    }

    @Override
    public void onClick(View view)
    {
        if(dialog.schemeId != 0L && dialog.participantId != 0L)
            LotteryUtils.startBuyRecordDetail(dialog.schemeId, dialog.participantId, true, dialog.activity);
    }
}
