/*
 * When the OK view is clicked, reads the year, month and day wheels and stores both a formatted
 * date string and the numeric parts on the dialog. Every click is then forwarded to listener1.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.cp.R;

import java.text.DecimalFormat;

class MyDialogDateConfirmListener implements View.OnClickListener{
    final MyDialog dialog;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;

    MyDialogDateConfirmListener(MyDialog mydialog, WheelView wheelview, WheelView wheelview1, WheelView wheelview2)
    {
        dialog = mydialog;
        yearWheel = wheelview;
        monthWheel = wheelview1;
        dayWheel = wheelview2;
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.tv_btnOK)
        {
            DecimalFormat decimalformat = new DecimalFormat("00");
            MyDialog mydialog = dialog;
            // Wheel positions are offsets: the year is START_YEAR plus its position, and month and
            // day each add 1. DecimalFormat("00") pads them to two digits, so positions 3, 0, 8
            // give START_YEAR+3 followed by "-01-09".
            StringBuilder stringbuilder = (new StringBuilder(String.valueOf(MyDialog.START_YEAR + yearWheel.getCurrentItem()))).append("-").append(decimalformat.format(1 + monthWheel.getCurrentItem())).append("-").append(decimalformat.format(1 + dayWheel.getCurrentItem()));
            mydialog.strTime = stringbuilder.toString();
            dialog.isFirstPopupDialog = false;
            dialog.year = MyDialog.START_YEAR + yearWheel.getCurrentItem();
            // month keeps the zero-based wheel position, while day is stored one-based.
            dialog.month = monthWheel.getCurrentItem();
            dialog.day = 1 + dayWheel.getCurrentItem();
        }
        // The dialog is dismissed only when listener1 is set, for OK and any other view alike.
        if(dialog.listener1 != null)
        {
            dialog.listener1.onClick(view);
            dialog.dismiss();
        }
    }
}
