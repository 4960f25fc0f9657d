/*
 * Puts the dialog's lottery first in a group's ordering and stores that ordering as a preference,
 * then notifies listener1 and dismisses. The list given to the constructor is changed in place, so
 * the caller sees the new order.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.cp.data.SelectionGroup;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

class MyDialogCurrentGroupListener implements View.OnClickListener{
    final MyDialog dialog;
    private final List currentGroupLotteryIds;
    private final SelectionGroup clickGroup;

    MyDialogCurrentGroupListener(MyDialog mydialog, List list, SelectionGroup z)
    {
        dialog = mydialog;
        currentGroupLotteryIds = list;
        clickGroup = z;
    }

    @Override
    public void onClick(View view)
    {
        // Move the lottery to the front of the group
        currentGroupLotteryIds.remove(dialog.lotteryId);
        currentGroupLotteryIds.add(0, dialog.lotteryId);
        // Joins the ids with commas and no trailing separator, e.g. ids 7, 3, 12 give "7,3,12".
        StringBuffer stringbuffer = new StringBuffer();
        for(int i = 0; i < currentGroupLotteryIds.size(); i++)
        {
            if(stringbuffer.length() > 0)
                stringbuffer.append(",");
            stringbuffer.append(currentGroupLotteryIds.get(i));
        }

        // The key is the prefix followed by the group id, so group 2 is stored under
        // p_lotteryhallgroup2.
        LotteryUtils.putStringPref(dialog.activity, (new StringBuilder("p_lotteryhallgroup")).append(clickGroup.getId()).toString(), stringbuffer.toString());
        if(dialog.listener1 != null)
            dialog.listener1.onClick(view);
        dialog.dismiss();
    }
}
