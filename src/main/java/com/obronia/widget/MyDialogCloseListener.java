/*
 * Click handler that only dismisses the dialog it was built with, and calls no other listener.
 */
package com.obronia.widget;

import android.view.View;

class MyDialogCloseListener implements View.OnClickListener{
    final MyDialog dialog;

    MyDialogCloseListener(MyDialog mydialog)
    {
        dialog = mydialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
