/*
 * Handles a row's delete tap by removing the adapter entry at the row's bound position and having
 * the activity reload tickets.
 */
package com.obronia.adapter;

import android.view.View;

final class BetDeleteListener implements View.OnClickListener{

    private final int position;

    final BetSelectAdapter adapter;

    BetDeleteListener(BetSelectAdapter adapter,int i) {
	this.adapter = adapter;
	position = i;
    }

    @Override
    public final void onClick(final View v) {
        adapter.items.remove(position);
        adapter.activity.loadTickets(-1);
    }
}
