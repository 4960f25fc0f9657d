/*
 * Resizes the day wheel on a wheel change so that it offers only as many days as the month has. It
 * treats the argument j as a year offset from START_YEAR and reads the month from monthWheel.
 */
package com.obronia.widget;

import java.util.List;

class MyDialogDateMonthListener implements OnWheelChangedListener
{
    final MyDialog dialog;
    private final List bigMonths;
    private final WheelView dayWheel;
    private final List smallMonths;
    private final WheelView monthWheel;

    MyDialogDateMonthListener(MyDialog mydialog, List list, WheelView wheelview, WheelView wheelview1, List list1)
    {
        dialog = mydialog;
        bigMonths = list;
        monthWheel = wheelview;
        dayWheel = wheelview1;
        smallMonths = list1;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j)
    {
        // k is the full year used by the leap test below; 1900 is divisible by 100 but not by 400,
        // so it gets 28 days, while 2000 and 2024 get 29.
        int k = MyDialog.START_YEAR + j;
        // The month lists hold month numbers as strings, so position 0 is looked up as "1". A
        // month found in neither list takes the February branch.
        if(bigMonths.contains(String.valueOf(1 + monthWheel.getCurrentItem())))
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        else
        if(smallMonths.contains(String.valueOf(1 + monthWheel.getCurrentItem())))
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        else
        // February: leap year check
        if(k % 4 == 0 && k % 100 != 0 || k % 400 == 0)
            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        else
            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
    }
}
