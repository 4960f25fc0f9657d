/*
 * Click handler that dismisses the owning dialog, with no exception handling around the call.
 */
package com.obronia.widget;

import android.view.View;

class MyDialog$2 implements View.OnClickListener {
    final MyDialog this$0;

    MyDialog$2(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    public void onClick(View v) {
        this.this$0.dismiss();
    }
}
