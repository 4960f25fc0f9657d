/*
 * Runnable that justifies the wanfa and caizhong wheels and makes each visible, 0 being
 * View.VISIBLE. A null wheel is skipped, so a dialog lacking one still works.
 */
package com.obronia.widget;

class MyDialogShowWheelsRunnable implements Runnable
{
    final MyDialog dialog;

    MyDialogShowWheelsRunnable(MyDialog mydialog)
    {
        dialog = mydialog;
    }

    @Override
    public void run()
    {
        if(dialog.wanfa != null)
        {
            dialog.wanfa.justify();
            dialog.wanfa.setVisibility(0);
        }
        if(dialog.caizhong != null)
        {
            dialog.caizhong.justify();
            dialog.caizhong.setVisibility(0);
        }
    }
}
