/*
 * Fixed bet option whose selection code and ticket number are always 789, shown with a constant
 * display text. Clicks do nothing, and the bet count and multiples come from PlayBase.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.model.BetTicket;

import java.util.ArrayList;
import java.util.List;

public  final class FixedComboPlay extends PlayBase {
	@Override
	public void onItemClick(View view) {
	}

	@Override
	public String getDisplayText() {
		return "123,234,345,456";
	}

	@Override
	public BetTicket createTicket() {
		// 投注号码始终为789
		List<List<Boolean>> views = new ArrayList<List<Boolean>>();
		// A single row with one selected entry is the whole selection state stored on the ticket.
		List<Boolean> selection = new ArrayList<Boolean>();
		selection.add(true);

		views.add(selection);
		BetTicket ticket = newTicket();

		ticket.setNumber("789");
		ticket.setCustomText(getDisplayText());
		ticket.setSelections(views);

		return ticket;
	}

	/**
	 * 顺子的彩码固定为789
	 * 
	 */
	@Override
	public String getSelectionCode() {
		return "789";
	}
}
