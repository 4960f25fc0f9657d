/*
 * Pay click that asks the dialog's check for an error message about the input. A non-empty message
 * is shown as a toast, and the dialog stays open. An empty message dismisses the dialog and starts
 * pay confirmation with getGoumaiData built from the entered amount.
 */
package com.obronia.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obronia.cp.activity.ActivityDialogHost;
import com.obronia.cp.util.LotteryUtils;

class MyDialogHemaiPayListener implements View.OnClickListener {
    final MyDialog dialog;
    private final EditText input;

    MyDialogHemaiPayListener(MyDialog dialog, EditText et) {
        super();
        this.dialog = dialog;
        this.input = et;
    }

    public void onClick(View v) {
        String message = this.dialog.check(this.input);
        if (!TextUtils.isEmpty(message)) {
            ((ActivityDialogHost) this.dialog.activity).showToast(message);
        } else {
            this.dialog.dismiss();
            // The parse relies on the trimmed input being an integer, and nothing here catches
            // NumberFormatException. Dismissal happens before the parse, so a failure leaves the
            // dialog already closed.
            LotteryUtils.startPayConfirm(null, this.dialog.getGoumaiData(Integer.valueOf(this.input.getText().toString().trim()).intValue()), this.dialog.activity);
        }
    }
}
