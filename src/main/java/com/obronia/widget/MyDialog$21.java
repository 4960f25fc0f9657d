/*
 * Confirm click for the pwd field. A non-empty value that parses to a nonzero integer goes to
 * listener1, and then the dialog is dismissed. Empty or zero input shows a toast and keeps the
 * dialog open.
 */
package com.obronia.widget;

import android.text.TextUtils;
import android.view.View;

import com.obronia.cp.activity.ActivityDialogHost;

class MyDialog$21 implements View.OnClickListener {
    final MyDialog this$0;

    MyDialog$21(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    public void onClick(View v) {
        try {
            String value = this.this$0.pwd.getText().toString().trim();
            // Non-numeric text makes Integer.valueOf throw; the catch prints the exception, with
            // no toast and no dismissal.
            if (!TextUtils.isEmpty(value) && Integer.valueOf(value).intValue() != 0) {
                if (this.this$0.listener1 != null) {
                    this.this$0.listener1.onClick(v);
                }
                this.this$0.dismiss();
            } else {
                ((ActivityDialogHost) this.this$0.activity).showToast("不能为空或为0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
