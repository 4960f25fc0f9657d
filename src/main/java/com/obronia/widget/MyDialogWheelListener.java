/*
 * Rebuilds the wanfa wheel when a wheel reports a change, using j as the index into LotteryHall's
 * games list, and preselects that game's current wanfa.
 */
package com.obronia.widget;

import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;

import java.util.List;

class MyDialogWheelListener implements OnWheelChangedListener
{
    final MyDialog dialog;

    MyDialogWheelListener(MyDialog mydialog)
    {
        dialog = mydialog;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j)
    {
        String astring[] = dialog.getWanfaArray(j);
        dialog.wanfa.setAdapter(new ArrayWheelAdapter(astring));
        List list = LotteryHall.getInstance(dialog.activity).getGames();
        int k = ((BetSelection)list.get(j)).getModel().indexOf(((BetSelection)list.get(j)).getCurrentWanfa());
        int l;
        // An out-of-range index falls back to the first option: indexOf returning -1 for a missing
        // wanfa, or 4 when only 3 options exist, gives item 0.
        if(k >= 0 && k < astring.length)
            l = k;
        else
            l = 0;
        dialog.wanfa.setCurrentItem(l);
    }
}
