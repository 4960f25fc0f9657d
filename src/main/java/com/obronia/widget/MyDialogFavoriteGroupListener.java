/*
 * Updates the favourites list of lottery ids from a group choice, saves it as a comma-joined
 * preference, then notifies listener1 and dismisses the dialog. Adding skips ids already present,
 * and the constructor's list is changed in place.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.cp.data.SelectionGroup;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

class MyDialogFavoriteGroupListener implements View.OnClickListener{
    final MyDialog dialog;
    private final SelectionGroup clickGroup;
    private final List favoriteLotteryIds;

    MyDialogFavoriteGroupListener(MyDialog mydialog, SelectionGroup z, List list)
    {
        dialog = mydialog;
        clickGroup = z;
        favoriteLotteryIds = list;
    }

    @Override
    public void onClick(View view)
    {
        // Group 0 removes the lottery from the favourites, any other group adds it
        if(clickGroup.getId() == 0)
            favoriteLotteryIds.remove(dialog.lotteryId);
        else
        if(!favoriteLotteryIds.contains(dialog.lotteryId))
            favoriteLotteryIds.add(dialog.lotteryId);
        // Favourites are stored under the key for group id 0, the same key scheme the
        // current-group ordering uses for other groups. An empty list is saved as an empty string.
        StringBuffer stringbuffer = new StringBuffer();
        int i = 0;
        // The loop exits only through the return once i reaches the list size, so saving,
        // notifying and dismissing happen after every id has been appended.
        do
        {
            if(i >= favoriteLotteryIds.size())
            {
                LotteryUtils.putStringPref(dialog.activity, "p_lotteryhallgroup0", stringbuffer.toString());
                if(dialog.listener1 != null)
                    dialog.listener1.onClick(view);
                dialog.dismiss();
                return;
            }
            if(stringbuffer.length() > 0)
                stringbuffer.append(",");
            stringbuffer.append(favoriteLotteryIds.get(i));
            i++;
        } while(true);
    }
}
