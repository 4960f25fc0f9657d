/*
 * Runnable that calls justify on the dialog's wanfa and caizhong wheels, skipping either one that
 * is null.
 */
package com.obronia.widget;

class MyDialogJustifyWheelsRunnable implements Runnable{
    final MyDialog dialog;

    MyDialogJustifyWheelsRunnable(MyDialog mydialog)
    {
        dialog = mydialog;
    }

    @Override
    public void run()
    {
        if(dialog.wanfa != null)
            dialog.wanfa.justify();
        if(dialog.caizhong != null)
            dialog.caizhong.justify();
    }
}
