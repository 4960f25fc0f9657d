/*
 * Handles clicks in the league dialog. Every click goes to listener1, after which the league list
 * is refreshed. The dialog closes on the two main buttons, and the match count is updated after
 * the bulk selection buttons.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.cp.R;
import com.obronia.cp.data.BetSlip2;

class MyDialogLeagueListener implements View.OnClickListener{
    final MyDialog dialog;
    private final BetSlip2 betSlip;

    MyDialogLeagueListener(MyDialog mydialog, BetSlip2 betslip2)
    {
        dialog = mydialog;
        betSlip = betslip2;
    }

    @Override
    public void onClick(View view)
    {
        if(dialog.listener1 != null)
        {
            dialog.listener1.onClick(view);
            // Refreshing after listener1 lets the list show whatever that listener changed;
            // without a listener, nothing is refreshed.
            dialog.leaguesAdapter.notifyDataSetChanged();
        }
        if(view.getId() == R.id.button_first || view.getId() == R.id.button_second)
            dialog.dismiss();
        // Refresh the match count after a bulk selection change
        if(view.getId() == R.id.quanxuan_btn || view.getId() == R.id.fanxuan_btn || view.getId() == R.id.fiveleagues_btn)
            dialog.matchcount.setText((new StringBuilder("\u5171")).append(betSlip.countSelected(dialog.leaguesAdapter.getLeagues(), false)).append("\u573A\u6BD4\u8D5B").toString());
    }
}
