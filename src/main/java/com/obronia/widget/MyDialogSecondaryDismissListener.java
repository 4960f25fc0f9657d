/*
 * Click handler that runs listener2 when set and then dismisses the dialog. If listener2 throws,
 * the exception is printed and the dismiss is skipped, so the dialog remains shown.
 */
package com.obronia.widget;

import android.view.View;

class MyDialogSecondaryDismissListener implements View.OnClickListener{
    final MyDialog dialog;

    MyDialogSecondaryDismissListener(MyDialog mydialog)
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
            dialog.dismiss();
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
