/*
 * Handles taps on a parlay bet label. Mode 1 toggles the bet on its own; any other mode clears
 * every bet in the adapter's list before applying the toggled value, so at most one stays enabled.
 * If canSelectMore refuses, nothing changes and tickets are not reloaded.
 */
package com.obronia.adapter;

import android.view.View;

import com.obronia.cp.jingcaizuqiu.parlay.ParlayBet;

import java.util.List;

final class SelectClickListener implements View.OnClickListener {
	final MatchAdapter adapter;
	private final ParlayBet match;

	SelectClickListener(MatchAdapter adapter, ParlayBet match) {
		this.adapter = adapter;
		this.match = match;
	}

	@Override
	public final void onClick(View v) {
		// 是否需要刷新
		boolean reload = true;
		if (adapter.mode == 1) {
			if (adapter.activity.canSelectMore(match)) {
				match.setEnabled(!match.isEnabled());
			} else {
				reload = false;
			}
		} else {
			// 单选：先清除其余选中项
			if (adapter.activity.canSelectMore(match)) {
				// The new value is read before the clearing loop, so tapping the bet that is
				// already enabled leaves none selected.
				boolean val = !match.isEnabled();
				for (ParlayBet pb : (List<ParlayBet>) adapter.items) {
					pb.setEnabled(false);
				}
				match.setEnabled(val);

			} else {
				reload = false;
			}
		}
		// 刷新
		if (reload) {
			adapter.activity.loadTickets(adapter.mode);
		}
	}
}
