/*
 * Click handler that dismisses the owning dialog and, only when type is 15, also finishes the host
 * activity. Exceptions are printed.
 */
package com.obronia.widget;

import android.view.View;

class MyDialog$16 implements View.OnClickListener {
    final MyDialog this$0;

    MyDialog$16(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    public void onClick(View v) {
        try {
            this.this$0.dismiss();
            // Finishing happens after dismissal, so for type 15 both the dialog and its activity
            // close on one click.
            if (this.this$0.type == 15) {
                if (this.this$0.activity != null) {
                    this.this$0.activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
