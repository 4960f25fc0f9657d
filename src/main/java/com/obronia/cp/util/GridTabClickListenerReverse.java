/*
 * Switches a two-grid tab pair back to its first tab on any click: gridA is shown, gridB is
 * hidden, and buttonA becomes the selected button instead of buttonB.
 */
package com.obronia.cp.util;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

final class GridTabClickListenerReverse implements View.OnClickListener {
    final LotteryUtils owner;
    private final GridView gridA;
    private final GridView gridB;
    private final Button buttonA;
    private final Button buttonB;

    GridTabClickListenerReverse(LotteryUtils owner, GridView gridA, GridView gridB, Button buttonA, Button buttonB) {
        this.owner = owner;
        this.gridA = gridA;
        this.gridB = gridB;
        this.buttonA = buttonA;
        this.buttonB = buttonB;
    }

    /**
     * Repeated clicks leave the same state. GridTabClickListener performs the opposite switch.
     */
    @Override
    public final void onClick(View v) {
        gridA.setVisibility(View.VISIBLE);
        gridB.setVisibility(View.GONE);
        buttonA.setSelected(true);
        buttonB.setSelected(false);
    }
}
