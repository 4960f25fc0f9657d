/*
 * Flips the open state of the wager at a fixed position, then recalculates the adapter before the
 * activity refreshes. Unlike the times listeners, it acts on open and closed wagers alike.
 */
package com.obronia.adapter;

import android.view.View;

import com.obronia.cp.data.Wager;

/**
 * 切换选中状态
 */
final class ToggleClickListener implements View.OnClickListener {
	final BeitouAdapter adapter;
	private final int position;

	ToggleClickListener(BeitouAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View arg0) {
		Wager wager = (Wager) adapter.betOrder.getItems().get(position);
		wager.setOpen(!wager.isOpen());

		adapter.recalculate();
		adapter.activity.refreshViews();
	}
}
