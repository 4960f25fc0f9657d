/*
 * A no-op strategy: clicks are ignored, createTicket returns null, the combination count is 0 and
 * the selection code is null.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.model.BetTicket;

/**
 * 无选号策略
 */
public final class EmptyStrategy extends BetSelector {

    @Override
    public final void onItemClick(View view) {

    }

    @Override
    public final BetTicket createTicket() {
        return null;
    }

    @Override
    public final int countCombinations() {
        return 0;
    }

    @Override
    public final String getSelectionCode() {
        return null;
    }

}
