/*
 * Click handler that clears the application-wide selected numbers, then calls updateHaomalan and
 * ondetele on the dialog. Clearing first means both calls run after the list is empty.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.base.CaipiaoApplication;

class MyDialog$33 implements View.OnClickListener {
    final MyDialog this$0;

    MyDialog$33(MyDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    public void onClick(View v) {
        CaipiaoApplication.getInstance().getSelectedNumbers().clear();
        this.this$0.updateHaomalan();
        this.this$0.ondetele();
    }
}
