/*
 * Click handler that forwards the click to listener2 when set, without closing the dialog.
 * Exceptions from the listener are printed and swallowed.
 */
package com.obronia.widget;

import android.view.View;

class MyDialogSecondaryListener implements View.OnClickListener{
    final MyDialog dialog;

    MyDialogSecondaryListener(MyDialog mydialog)
    {
        dialog = mydialog;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            if(dialog.listener2 != null)
                dialog.listener2.onClick(view);
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
