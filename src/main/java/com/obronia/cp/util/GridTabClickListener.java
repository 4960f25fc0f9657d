/*
 * Switches a two-grid tab pair to its second tab on any click: gridA is hidden, gridB is shown,
 * and the selected state moves from buttonA to buttonB.
 */
package com.obronia.cp.util;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

final class GridTabClickListener implements View.OnClickListener {
    final LotteryUtils owner;
    private final GridView gridA;
    private final GridView gridB;
    private final Button buttonA;
    private final Button buttonB;

    GridTabClickListener(LotteryUtils owner, GridView gridA, GridView gridB, Button buttonA, Button buttonB) {
        this.owner = owner;
        this.gridA = gridA;
        this.gridB = gridB;
        this.buttonA = buttonA;
        this.buttonB = buttonB;
    }

    /**
     * Repeated clicks leave the same state. GridTabClickListenerReverse performs the opposite
     * switch.
     */
    @Override
    public final void onClick(View v) {
        gridA.setVisibility(View.GONE);
        gridB.setVisibility(View.VISIBLE);
        buttonA.setSelected(false);
        buttonB.setSelected(true);
    }
}
