/*
 * Lowers the times of the wager at a fixed position by one, but only while that wager is open and
 * its times exceed 1. It then has the adapter recalculate before the activity refreshes, so a
 * wager at 1 stays at 1.
 */
package com.obronia.adapter;

import android.view.View;

import com.obronia.cp.data.Wager;

// 倍数递减
final class DecreaseClickListener implements View.OnClickListener {
	final BeitouAdapter adapter;
	private final int position;

	DecreaseClickListener(BeitouAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Wager wager = (Wager) adapter.betOrder.getItems().get(position);
		if (wager.isOpen()) {
			if (wager.getTimes() > 1) {
				wager.setTimes(wager.getTimes() - 1);
				adapter.recalculate();
				adapter.activity.refreshViews();
			}
		}
	}
}
