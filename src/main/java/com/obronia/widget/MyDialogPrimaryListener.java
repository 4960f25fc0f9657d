/*
 * Click handler that forwards the click to the dialog's listener1 when one is set, leaving the
 * dialog open. An exception from that listener is printed, not rethrown.
 */
package com.obronia.widget;

import android.view.View;

class MyDialogPrimaryListener implements View.OnClickListener{
    final MyDialog dialog;

    MyDialogPrimaryListener(MyDialog mydialog)
    {
        dialog = mydialog;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            if(dialog.listener1 != null)
                dialog.listener1.onClick(view);
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
