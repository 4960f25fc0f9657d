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
        // Finishes the host activity directly, without dismissing the dialog first.
        dialog.activity.finish();
    }
}
