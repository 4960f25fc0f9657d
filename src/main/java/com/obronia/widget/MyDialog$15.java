/*
 * Click handler that passes the click to listener1, if set, without dismissing. The dialog stays
 * open unless the listener closes it.
 */
package com.obronia.widget;

import android.view.View;

class MyDialog$15 implements View.OnClickListener {
    final MyDialog this$0;

    MyDialog$15(MyDialog dialog) {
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
