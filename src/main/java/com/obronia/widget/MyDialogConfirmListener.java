/*
 * Confirms the choice made on the dialog's two wheels. The caizhong position picks an entry of
 * LotteryHall's games list, and the wanfa position picks an element of that entry's model list,
 * which then becomes the entry's model. The chosen entry is made the application's current lottery
 * before listener1 runs and the dialog closes.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;

import java.util.List;

class MyDialogConfirmListener implements View.OnClickListener{
    final MyDialog dialog;

    MyDialogConfirmListener(MyDialog mydialog)
    {
        dialog = mydialog;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            int i = dialog.caizhong.getCurrentItem();
            int j = dialog.wanfa.getCurrentItem();
            List list = LotteryHall.getInstance(dialog.activity).getGames();
            BetSelection betselection = (BetSelection)list.get(i);
            betselection.setModel(betselection.getModel().get(j));
            CaipiaoApplication.getInstance().setCurrentLottery(betselection);
            if(dialog.listener1 != null)
                dialog.listener1.onClick(view);
            dialog.dismiss();
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
