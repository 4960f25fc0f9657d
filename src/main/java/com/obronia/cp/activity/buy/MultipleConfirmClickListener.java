/*
 * Confirm button of the multiple-input dialog on Kuai3ZhuomianActivity: it reads the typed
 * multiple, builds the order's bet slip, applies the clicked view's Boolean tag, turns the slip's
 * picks into tickets and opens the pay confirmation screen with both. Any failure along the way is
 * printed and the screen stays as it is.
 */
package com.obronia.cp.activity.buy;

import android.text.TextUtils;
import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.model.BetTicket;
import com.obronia.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

final class MultipleConfirmClickListener implements android.view.View.OnClickListener {
    private final MyDialog dialog;
    final MultipleInputClickListener parent;

    MultipleConfirmClickListener(MultipleInputClickListener multipleinputclicklistener, MyDialog mydialog) {
        parent = multipleinputclicklistener;
        dialog = mydialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            String s = dialog.getInput();
            // Empty or zero input shows a toast and stops; text that is not an integer throws here
            // and is caught by the outer catch, so nothing opens.
            if (TextUtils.isEmpty(s) || Integer.valueOf(s).intValue() == 0) {
                parent.activity.showToast("\u500D\u6570\u4E0D\u80FD\u4E3A\u7A7A\u62160");
                return;
            }
            int i = Integer.valueOf(s).intValue();
            BetSlip betslip = Kuai3ZhuomianActivity.buildOrder(parent.activity);
            betslip.createBets(i, 1);
            Object obj = view.getTag();
            // A tag that is not a Boolean throws inside the inner try, which is printed while the
            // flow goes on to build tickets.
            if (obj != null)
                try {
                    parent.activity.shakeEnabled = ((Boolean)obj).booleanValue();
                    if (parent.activity.shakeEnabled) {
                        betslip.setMultiplier(1);
                        betslip.setBuyAll(true);
                    } else {
                        betslip.setMultiplier(0);
                        betslip.setBuyAll(false);
                    }
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            // The desktop's picks ("id=number" each, one bet) become the tickets the pay screen lists.
            List tickets = new ArrayList();
            for (String item : betslip.getLotteryName().split(";")) {
                BetTicket ticket = new BetTicket();
                // The id before '=' is divided by 10 with integer division to give the play id:
                // "415=6" gives play id 41 and number "6".
                ticket.setIds(betslip.getLotteryId(), Integer.parseInt(item.split("=")[0]) / 10);
                ticket.setName(CaipiaoApplication.getInstance().getLotteryManager().findWanfa(ticket.getPlayId()).getLabel());
                ticket.setNumber(item.split("=")[1]);
                ticket.setMultiplier(1);
                tickets.add(ticket);
            }
            parent.activity.openPayConfirm(tickets, betslip);
            return;
        }
        catch (Exception exception1) {
            exception1.printStackTrace();
        }
    }
}
