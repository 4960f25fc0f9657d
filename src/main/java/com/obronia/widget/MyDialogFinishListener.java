package com.obronia.widget;

import android.view.View;

class MyDialogFinishListener implements View.OnClickListener
{
    final MyDialog dialog;

    MyDialogFinishListener(MyDialog mydialog)
    {
        dialog = mydialog;
    }

    @Override
    public void onClick(View view)
    {
        // Dismisses the dialog, then finishes the host activity.
        dialog.dismiss();
        dialog.activity.finish();
    }
}
