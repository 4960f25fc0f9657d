/*
 * Text watcher on val$et that caps the typed amount and shows it as a percent of schemeAmount in
 * val$yizhanbi. When isRengou is set, the cap is element 1 of sortedPair(remainAmount,
 * minParticipant). Otherwise it is element 1 of computeSplit(remainAmount, schemeAmount,
 * safemoney). Amounts above the cap are rewritten to it with a toast, and empty text shows 0%.
 */
package com.obronia.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.cp.activity.ActivityDialogHost;
import com.obronia.cp.util.LotteryUtils;

class MyDialog$29 implements TextWatcher {
    final MyDialog this$0;
    private final EditText val$et;
    private final TextView val$yizhanbi;

    MyDialog$29(MyDialog dialog, EditText et, TextView yizhanbi) {
        super();
        this.this$0 = dialog;
        this.val$et = et;
        this.val$yizhanbi = yizhanbi;
    }

    public void afterTextChanged(Editable editable) {
        // Unparsable text leaves danshu at 0, so it is never above the cap.
        int danshu = 0;
        String s = editable.toString();
        if (!TextUtils.isEmpty(s)) {
            try {
                danshu = Integer.valueOf(s).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.this$0.isRengou) {
                int[] resutls = LotteryUtils.sortedPair(this.this$0.remainAmount, this.this$0.minParticipant);
                if (danshu > resutls[1]) {
                    ((ActivityDialogHost) this.this$0.activity).showToast("最多可以认购" + resutls[1] + "元");
                    this.val$et.setText(new StringBuilder(String.valueOf(resutls[1])).toString());
                    this.val$et.setSelection(this.val$et.getText().toString().length());
                }
            } else {
                // safemoney is schemeAmount * safeguardProgress / 100 in integer math; for
                // example, 1000 and 20 give 200.
                int safemoney = this.this$0.schemeAmount * this.this$0.safeguardProgress / 100;
                int[] resutls2 = LotteryUtils.computeSplit(this.this$0.remainAmount, this.this$0.schemeAmount, safemoney);
                if (danshu > resutls2[1]) {
                    ((ActivityDialogHost) this.this$0.activity).showToast("最多可以保底" + resutls2[1] + "元");
                    this.val$et.setText(new StringBuilder(String.valueOf(resutls2[1])).toString());
                    this.val$et.setSelection(this.val$et.getText().toString().length());
                }
            }
            // The field is read again because it may now hold the cap instead of what was typed,
            // and the percent must match what the field shows.
            String danshu1 = this.val$et.getText().toString().trim();
            if (!TextUtils.isEmpty(danshu1)) {
                try {
                    danshu = Integer.valueOf(danshu1).intValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Integer division truncates: 33 of 500 shows 6%. A schemeAmount of 0 makes this
            // division throw ArithmeticException, which nothing here catches.
            this.val$yizhanbi.setText(new StringBuilder(String.valueOf(danshu * 100 / this.this$0.schemeAmount)).append("%").toString());
        } else {
            this.val$yizhanbi.setText("0%");
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
