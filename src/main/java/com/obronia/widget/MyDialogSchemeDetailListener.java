package com.obronia.widget;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

class MyDialogSchemeDetailListener implements View.OnClickListener {
    final MyDialog this$0;

    MyDialogSchemeDetailListener(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    /**
     * With schemeId 0 the click does nothing. Otherwise it dismisses the dialog, opens the record
     * detail and finishes the host activity.
     */
    public void onClick(View v) {
        if (this.this$0.schemeId != 0) {
            this.this$0.dismiss();
            LotteryUtils.startBuyRecordDetail(this.this$0.schemeId, this.this$0.participantId, true, this.this$0.activity);
            this.this$0.activity.finish();
        }
    }
}
