/*
 * Click handler that passes the click to listener1, if set, without dismissing. Exceptions are
 * printed, and the dialog stays open.
 */
package com.obronia.widget;

import android.view.View;

class MyDialog$18 implements View.OnClickListener {
    final MyDialog this$0;

    MyDialog$18(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    public void onClick(View v) {
        try {
            if (this.this$0.listener1 != null) {
                this.this$0.listener1.onClick(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
