/*
 * Opens ChooseNumberActivity for the given BetTicket, passing it as touzhudata and this screen's
 * simple class name as from_activity, then finishes the detail screen.
 */
package com.obronia.cp.activity.other;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.model.BetTicket;

final class InfoDetailChooseNumberListener implements View.OnClickListener {
    final InfoDetailActivity activity;
    private final BetTicket betData;

    InfoDetailChooseNumberListener(InfoDetailActivity infoDetailActivity, BetTicket betTicket) {
        this.activity = infoDetailActivity;
        this.betData = betTicket;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(this.activity, ChooseNumberActivity.class);
            intent.putExtra("touzhudata", this.betData);
            intent.putExtra("from_activity", InfoDetailActivity.class.getSimpleName());
            this.activity.startActivity(intent);
            // Finishing after the start takes the detail screen off the back stack; if
            // startActivity throws, the catch skips finish and the screen stays open.
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
