/*
 * Click handler that closes the dialog and nothing more: no listener is called and no preference
 * is written.
 */
package com.obronia.widget;

import android.view.View;

class MyDialogGroupCancelListener implements View.OnClickListener{
    final MyDialog dialog;

    MyDialogGroupCancelListener(MyDialog mydialog)
    {
        dialog = mydialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
