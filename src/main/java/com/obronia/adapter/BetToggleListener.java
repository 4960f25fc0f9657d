/*
 * Handles a tap on a row's toggle area by having the adapter flip the captured match's confirmed
 * flag, which also reloads tickets.
 */
package com.obronia.adapter;

import android.view.View;

import com.obronia.cp.data.SportMatch;

final class BetToggleListener implements View.OnClickListener {

    private final SportMatch match;
    final BetSelectAdapter adapter;

    BetToggleListener(BetSelectAdapter adapter,final SportMatch m) {
	this.adapter = adapter;
	this.match = m;
    }

    @Override
    public final void onClick(final View v) {
	adapter.toggleSelected(match);
    }
}
