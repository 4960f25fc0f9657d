/*
 * Handles a tap on one of a match's three odds columns by passing that column's index and the
 * match to the adapter's toggleOption.
 */
package com.obronia.adapter;

import android.view.View;

import com.obronia.cp.data.SportMatch;

final class BetOptionClickListener implements View.OnClickListener{

    private final int index;

    private final SportMatch match;

    final BetSelectAdapter adapter;

    BetOptionClickListener(BetSelectAdapter adapter,int i, SportMatch m) {
	this.adapter = adapter;
	index = i;
	match = m;
    }

    @Override
    public final void onClick(final View v) {

	adapter.toggleOption(index, match);

    }
}
