/*
 * Click handler that passes the click to listener3, if set, then dismisses the owning dialog.
 * Exceptions from either step are printed, not thrown.
 */
package com.obronia.widget;

import android.view.View;

class MyDialog$12 implements View.OnClickListener {
    final MyDialog this$0;

    MyDialog$12(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    public void onClick(View v) {
        try {
            if (this.this$0.listener3 != null) {
                this.this$0.listener3.onClick(v);
            }
            this.this$0.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
