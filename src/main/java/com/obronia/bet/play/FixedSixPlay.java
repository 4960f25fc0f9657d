/*
 * Fixed bet option whose selection code and ticket number are always 777, shown with the six
 * triples as display text. Clicks do nothing, the bet count comes from PlayBase, and both the
 * minimum and maximum multiples are the inherited multiplier.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.model.BetTicket;

import java.util.ArrayList;
import java.util.List;

/**
 * 固定奖金类型的选号
 */
public  final class FixedSixPlay extends PlayBase {
	@Override
	public void onItemClick(View view) {
		// 无任何操作
	}

	@Override
	public int[] getMultiples() {
		// 该种彩票的奖金情况是固定的

		return new int[] { multiplier, multiplier, };
	}

	@Override
	public String getDisplayText() {
		return "111,222,333,444,555,666";
	}

	@Override
	public BetTicket createTicket() {
		// 投注号码始终为777
		List<List<Boolean>> views = new ArrayList<List<Boolean>>();
		// One row with one selected entry is stored as the ticket's selection state.
		List<Boolean> selection = new ArrayList<Boolean>();
		selection.add(true);

		views.add(selection);
		BetTicket ticket = newTicket();

		ticket.setNumber("777");
		ticket.setCustomText(getDisplayText());
		ticket.setSelections(views);

		return ticket;
	}

	/**
	 * 豹子的彩码固定为777
	 * 
	 */
	@Override
	public String getSelectionCode() {
		return "777";
	}
}
