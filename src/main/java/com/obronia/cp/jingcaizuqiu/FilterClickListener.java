/*
 * Opens the match filter dialog from the current bet slip, and does nothing if there is no slip.
 * It rebuilds matchItems and a fresh MatchSelectAdapter from the slip's selections. It keeps the
 * adapter's checked-state list in the activity for the toolbar actions and passes toolbarListener
 * to the dialog. A failure while showing the dialog is only printed.
 */
package com.obronia.cp.jingcaizuqiu;

import android.view.View;

import com.obronia.adapter.MatchSelectAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.BetSlip2;
import com.obronia.widget.MyDialog;

final class FilterClickListener implements View.OnClickListener {
    final JincaizuqiuActivity activity;

    public final void onClick(View view) {
        BetSlip2 betslip2 = CaipiaoApplication.getInstance().getBetSlip();
        if (betslip2 != null) {
            activity.matchItems = betslip2.getSelections();
            activity.filterAdapter = new MatchSelectAdapter(activity, activity.matchItems);
            activity.filterAdapter.setCountCalc(betslip2);
            activity.checkedStates = activity.filterAdapter.getCheckedStates();

            try {
                new MyDialog(activity).showMatchFilterDialog(activity, activity.filterAdapter, activity.toolbarListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    FilterClickListener(JincaizuqiuActivity this0) {
        activity = this0;
    }
}
