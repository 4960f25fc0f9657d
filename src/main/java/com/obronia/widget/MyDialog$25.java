/*
 * Text watcher on pwd that caps the number at 200 and shows qishu * zhushu * 2 in val$money. Empty
 * or unparsable text counts as 1. For example, 10 with zhushu 3 shows 60.
 */
package com.obronia.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.obronia.cp.activity.ActivityDialogHost;

class MyDialog$25 implements TextWatcher {
    final MyDialog this$0;
    private final TextView val$money;

    MyDialog$25(MyDialog dialog, TextView money) {
        super();
        this.this$0 = dialog;
        this.val$money = money;
    }

    public void afterTextChanged(Editable editable) {
        int qishu = 1;
        if (!TextUtils.isEmpty(this.this$0.pwd.getText().toString().trim())) {
            try {
                qishu = Integer.valueOf(this.this$0.pwd.getText().toString().trim()).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Over 200, the field is rewritten to 200, and the setText call re-runs this watcher with
        // 200, which gives the same total.
        if (qishu > 200) {
            this.this$0.pwd.setText("200");
            this.this$0.pwd.setSelection(this.this$0.pwd.getText().toString().length());
            ((ActivityDialogHost) this.this$0.activity).showToast("最大期数200");
            // Resetting qishu here makes this pass also compute the total from the clamped 200,
            // not the typed value.
            qishu = 200;
        }
        this.val$money.setText(new StringBuilder(String.valueOf(qishu * this.this$0.zhushu * 2)).toString());
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
