/*
 * Applies four filter buttons, kept as two exclusive pairs, to the number grid at numberGrid index
 * 4, then refreshes the win preview. A click toggles one button and clears its partner. Each value
 * is then tested against the range midpoint and its parity, and its cell is marked with markNext
 * or unmarked. A number ends up marked only when at least one button is on and the number passes
 * every button that is on.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

final class Kuai3NumberSelectListener implements View.OnClickListener {
    final Kuai3ZhuomianActivity activity;

    Kuai3NumberSelectListener(Kuai3ZhuomianActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The pair logic indexes buttons 0 to 3, so any array that does not hold exactly four
        // buttons turns the click into a no-op.
        if(activity.typeButtons == null || activity.typeButtons.length != 4)
            return;
        try {
        switch(view.getId()) {
            case R.id.k3_dx: 
                // Each case flips its own button and clears its partner (0 with 1, 2 with 3); an
                // unknown id changes no button but still reapplies the filters.
                activity.typeButtons[0].setSelected(!activity.typeButtons[0].isSelected());
                activity.typeButtons[1].setSelected(false);
                break;
            case R.id.k3_xx: 
                activity.typeButtons[1].setSelected(!activity.typeButtons[1].isSelected());
                activity.typeButtons[0].setSelected(false);
                break;
            case R.id.k3_ds: 
                activity.typeButtons[2].setSelected(!activity.typeButtons[2].isSelected());
                activity.typeButtons[3].setSelected(false);
                break;
            case R.id.k3_os: 
                activity.typeButtons[3].setSelected(!activity.typeButtons[3].isSelected());
                activity.typeButtons[2].setSelected(false);
                break;
            default:
                break;
        }
        if(activity.typeButtons[0].isSelected())
            activity.typeButtons[1].setSelected(false);
        if(activity.typeButtons[1].isSelected())
            activity.typeButtons[0].setSelected(false);
        if(activity.typeButtons[2].isSelected())
            activity.typeButtons[3].setSelected(false);
        if(activity.typeButtons[3].isSelected())
            activity.typeButtons[2].setSelected(false);
        List list = (List)activity.numberGrid.get(4);
        List list1 = LotteryUtils.buildStringRange(3, 18);
        int i = Integer.valueOf((String)list1.get(0)).intValue();
        // j is the integer midpoint of the first and last values; if the list runs from "3" to
        // "18", j = 21 / 2 = 10, so 11 to 18 count as above it.
        int j = (i + Integer.valueOf((String)list1.get(list1.size() - 1)).intValue()) / 2;
        // [0] upper half, [1] lower half, [2] odd numbers, [3] even numbers
        boolean aflag[] = {
            activity.typeButtons[0].isSelected(), activity.typeButtons[1].isSelected(), activity.typeButtons[2].isSelected(), activity.typeButtons[3].isSelected()
        };
        // Grid views are paired by index with list1 values, so the grid must not be longer than
        // list1.
        for(int k = 0; k < list.size(); k++) {
            int l = Integer.valueOf((String)list1.get(k)).intValue();
            View view1 = (View)list.get(k);
            byte byte0;
            // For an odd value: with the odd filter on, it is marked unless a half filter rules it
            // out; with the even filter on, it is unmarked; with neither, it is marked only if a
            // half filter matches. Example with j = 10 and upper plus odd on: 11 is marked, but 9
            // and 12 are not.
            if(l % 2 == 1)
                if(aflag[2]) {
                    if(aflag[0]) {
                        if(l > j)
                            byte0 = 1;
                        else
                            byte0 = 0;
                    } else
                    if(aflag[1]) {
                        if(l <= j)
                            byte0 = 1;
                        else
                            byte0 = 0;
                    } else {
                        byte0 = 1;
                    }
                    if(byte0 != 0) {
                        activity.markNext(view1);
                    } else {
                        activity.unmark(view1);
                    }
                } else
                if(aflag[3]) {
                    activity.unmark(view1);
                } else {
                    boolean flag = false;
                    if(aflag[0] && l > j)
                        flag = true;
                    else
                    if(aflag[1] && l <= j)
                        flag = true;
                    if(flag)
                        activity.markNext(view1);
                    else
                        activity.unmark(view1);
                }
            else
            if(aflag[3]) {
                // Even values take the same path with the two parity roles swapped.
                if(aflag[0]) {
                    if(l > j)
                        byte0 = 1;
                    else
                        byte0 = 0;
                } else
                if(aflag[1]) {
                    if(l <= j)
                        byte0 = 1;
                    else
                        byte0 = 0;
                } else {
                    byte0 = 1;
                }
                if(byte0 != 0) {
                    activity.markNext(view1);
                } else {
                    activity.unmark(view1);
                }
            } else
            if(aflag[2]) {
                activity.unmark(view1);
            } else {
                boolean flag1 = false;
                if(aflag[0] && l > j)
                    flag1 = true;
                else
                if(aflag[1] && l <= j)
                    flag1 = true;
                if(flag1)
                    activity.markNext(view1);
                else
                    activity.unmark(view1);
            }
        }

        // The preview is recomputed only after every cell is updated; an exception anywhere above
        // is printed and skips this step.
        activity.updateWinPreview();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
