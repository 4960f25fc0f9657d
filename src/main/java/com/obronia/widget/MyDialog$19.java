/*
 * Click handler that passes the click to listener2, if set, without dismissing. Exceptions are
 * printed, and the dialog stays open.
 */
package com.obronia.widget;

import android.view.View;

class MyDialog$19 implements View.OnClickListener {
    final MyDialog this$0;

    MyDialog$19(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    public void onClick(View v) {
        try {
            if (this.this$0.listener2 != null) {
                this.this$0.listener2.onClick(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
