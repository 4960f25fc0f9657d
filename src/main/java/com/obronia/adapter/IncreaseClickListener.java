/*
 * Raises the times of the open wager at a fixed position by one, capped at 2000, then recalculates
 * the adapter before refreshing the activity's views. A click at 2000, or on a closed wager,
 * changes nothing.
 */
package com.obronia.adapter;

import android.view.View;

import com.obronia.cp.data.Wager;

// 倍数递增
final class IncreaseClickListener implements View.OnClickListener {
	final BeitouAdapter adapter;
	private final int position;

	IncreaseClickListener(BeitouAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Wager wager = (Wager) adapter.betOrder.getItems().get(position);
		if (wager.isOpen()) {
			if (wager.getTimes() < 2000) {
				wager.setTimes(wager.getTimes() + 1);
				adapter.recalculate();
				adapter.activity.refreshViews();
			}
		}
	}
}
