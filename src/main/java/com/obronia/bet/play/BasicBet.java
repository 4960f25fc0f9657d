package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.model.BetTicket;

/**
 * Basic play: every selected number of the first row is one bet (PlayBase's count). Taps toggle
 * the number; no random ticket and no selection code are built.
 */
public class BasicBet extends PlayBase {

	@Override
	public void onItemClick(View view) {
		view.setSelected(!view.isSelected());
		if (listener != null) {
			listener.onTouzhuCountChange();
		}
	}

	@Override
	public BetTicket createTicket() {
		return null;
	}

	@Override
	public String getSelectionCode() {
		return null;
	}
}
