package com.obronia.widget;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

class MyDialogSchemeDetailListener implements View.OnClickListener {
    final MyDialog dialog;

    MyDialogSchemeDetailListener(MyDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * With schemeId 0 the click does nothing. Otherwise it dismisses the dialog, opens the record
     * detail and finishes the host activity.
     */
    public void onClick(View v) {
        if (this.dialog.schemeId != 0) {
            this.dialog.dismiss();
            LotteryUtils.startBuyRecordDetail(this.dialog.schemeId, this.dialog.participantId, true, this.dialog.activity);
            this.dialog.activity.finish();
        }
    }
}
