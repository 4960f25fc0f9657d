/*
 * Click handler that moves the layout's current pick into the application-wide bet list. With a
 * touzhuCount of 0 it only shows a toast. Otherwise it asks the layout for a ticket and appends
 * it. It then sets the shared static prize from the current play, refreshes the basket count and
 * clears the selection.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.bet.play.TuoBet;
import com.obronia.cp.model.BetTicket;

class XuanhaoAddToBasketListener implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoAddToBasketListener(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        if (this.layout.touzhuCount == 0) {
            this.layout.showToast("请选择一注号码");
        } else {
            BetTicket ticket = this.layout.getTouzhuData();
            // A null ticket leaves the bet list, the static prize and the selection untouched.
            if (ticket != null) {
                CaipiaoApplication.getInstance().getBetList().add(ticket);
                // A TuoBet play sets the static prize to the first entry of its prize array, and
                // every other play resets it to 0.
                if (this.layout.getCurrentWanfa() instanceof TuoBet) {
                    XuanhaoLinearLayout.prize = this.layout.getCurrentWanfa().getPrizes()[0];
                } else {
                    XuanhaoLinearLayout.prize = 0;
                }

                this.layout.updateHaomalanNum();
                this.layout.setDefaultSelected(null);
            }

        }
    }
}
