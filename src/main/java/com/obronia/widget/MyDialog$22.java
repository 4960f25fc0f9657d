/*
 * Click handler that dismisses the dialog, then hides the keyboard via the host activity's decor
 * view. The activity must be an ActivityDialogHost, or the cast fails after dismissal and is
 * printed.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.cp.activity.ActivityDialogHost;

class MyDialog$22 implements View.OnClickListener {
    final MyDialog this$0;

    MyDialog$22(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    public void onClick(View v) {
        try {
            this.this$0.dismiss();
            ((ActivityDialogHost) this.this$0.activity).hideKeyboard(this.this$0.activity.getWindow().getDecorView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
