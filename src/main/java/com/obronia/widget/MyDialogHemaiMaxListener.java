/*
 * Click handler that fills the input with the largest allowed amount and moves the cursor to the
 * end. The cap uses the same rule as the amount watcher: element 1 of sortedPair(remainAmount,
 * minParticipant) when isRengou is set, otherwise element 1 of computeSplit.
 */
package com.obronia.widget;

import android.view.View;
import android.widget.EditText;

import com.obronia.cp.util.LotteryUtils;

class MyDialogHemaiMaxListener implements View.OnClickListener {
    final MyDialog dialog;
    private final EditText input;

    MyDialogHemaiMaxListener(MyDialog dialog, EditText et) {
        super();
        this.dialog = dialog;
        this.input = et;
    }

    public void onClick(View v) {
        int[] resutls;
        if (this.dialog.isRengou) {
            resutls = LotteryUtils.sortedPair(this.dialog.remainAmount, this.dialog.minParticipant);
        } else {
            // safemoney uses integer math; schemeAmount 800 with safeguardProgress 25 gives 200,
            // and any remainder is dropped.
            int safemoney = this.dialog.schemeAmount * this.dialog.safeguardProgress / 100;
            resutls = LotteryUtils.computeSplit(this.dialog.remainAmount, this.dialog.schemeAmount, safemoney);
        }
        this.input.setText(new StringBuilder(String.valueOf(resutls[1])).toString());
        this.input.setSelection(this.input.getText().toString().length());
    }
}
