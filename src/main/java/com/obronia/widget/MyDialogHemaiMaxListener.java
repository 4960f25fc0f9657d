package com.obronia.widget;

import android.view.View;
import android.widget.EditText;

import com.obronia.cp.util.LotteryUtils;

class MyDialogHemaiMaxListener implements View.OnClickListener {
    final MyDialog this$0;
    private final EditText val$et;

    MyDialogHemaiMaxListener(MyDialog dialog, EditText et) {
        super();
        this.this$0 = dialog;
        this.val$et = et;
    }

    /**
     * Fills the field with the same cap the watcher enforces. It uses sortedPair in isRengou mode,
     * otherwise computeSplit with safemoney at schemeAmount × safeguardProgress / 100.
     */
    public void onClick(View v) {
        int[] resutls;
        if (this.this$0.isRengou) {
            resutls = LotteryUtils.sortedPair(this.this$0.remainAmount, this.this$0.minParticipant);
        } else {
            int safemoney = this.this$0.schemeAmount * this.this$0.safeguardProgress / 100;
            resutls = LotteryUtils.computeSplit(this.this$0.remainAmount, this.this$0.schemeAmount, safemoney);
        }
        this.val$et.setText(new StringBuilder(String.valueOf(resutls[1])).toString());
        this.val$et.setSelection(this.val$et.getText().toString().length());
    }
}
