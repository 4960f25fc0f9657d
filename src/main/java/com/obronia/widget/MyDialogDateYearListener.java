/*
 * Resizes the day wheel on a wheel change so that it offers only as many days as the month has. It
 * treats the argument j as a zero-based month position and reads the year from yearWheel.
 */
package com.obronia.widget;

import java.util.List;

class MyDialogDateYearListener implements OnWheelChangedListener
{
    final MyDialog dialog;
    private final List bigMonths;
    private final WheelView dayWheel;
    private final List smallMonths;
    private final WheelView yearWheel;

    MyDialogDateYearListener(MyDialog mydialog, List list, WheelView wheelview, List list1, WheelView wheelview1)
    {
        dialog = mydialog;
        bigMonths = list;
        dayWheel = wheelview;
        smallMonths = list1;
        yearWheel = wheelview1;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j)
    {
        // k is the month number 1 to 12 compared against the string lists. For example, j = 1
        // gives "2", which is in neither list, so the leap year test chooses between 29 and 28
        // days.
        int k = j + 1;
        if(bigMonths.contains(String.valueOf(k)))
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        else
        if(smallMonths.contains(String.valueOf(k)))
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        else
        // February: leap year check
        if((yearWheel.getCurrentItem() + MyDialog.START_YEAR) % 4 == 0 && (yearWheel.getCurrentItem() + MyDialog.START_YEAR) % 100 != 0 || (yearWheel.getCurrentItem() + MyDialog.START_YEAR) % 400 == 0)
            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        else
            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
    }
}
