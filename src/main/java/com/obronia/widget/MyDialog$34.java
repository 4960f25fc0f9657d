/*
 * Click handler that only dismisses the owning dialog, printing any exception instead of letting
 * it propagate.
 */
package com.obronia.widget;

import android.view.View;

class MyDialog$34 implements View.OnClickListener {
    final MyDialog this$0;

    MyDialog$34(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    public void onClick(View v) {
        try {
            this.this$0.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
