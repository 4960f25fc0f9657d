/*
 * Base for plays that pick from one row of candidates. Its createTicket builds a random pick from
 * the model's candidate strings, marks the chosen positions and joins them into the ticket number.
 * Click handling and counting are left to DirectSelector and GroupSelector.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class CombinationSelector extends BetSelector {
	@Override
	public void onItemClick(View view) {

	}

	@Override
	public final BetTicket createTicket() {
		// result copies the candidates, and cells holds one flag per candidate, all false until
		// the sample below.
		List<String> result = new ArrayList<String>();
		List<List<Boolean>> list = new ArrayList<List<Boolean>>();
		List<Boolean> cells = new ArrayList<Boolean>();


		for (int i = 0; i < this.model.hasTicket().size(); i++) {
			result.add(this.model.hasTicket().get(i));
			cells.add(false);
		}

		BetTicket ticket = newTicket();

		// DirectSelector tickets get multiplier 2, except for model extra 10047 or play id 17.
		// This matches the factor 2 in DirectSelector.countCombinations.
		if (this.getModel().getExtra() != 10047) {
			if (this instanceof DirectSelector && this.getBaseCount() != 17) {
				ticket.setMultiplier(2);
			}
		}

		// The sample size comes from the model. The sampled indexes are flagged in cells, so the
		// ticket's selection row mirrors the drawn numbers.
		int count = LotteryUtils.getDisplayColumns(this.model);
		int[] indexes = LotteryUtils.randomSample(result.size(), count);
		List selected = LotteryUtils.selectByIndexes(result, indexes);

		for (int index : indexes) {
			cells.set(index, true);
		}

		list.add(cells);

		String space = " ";

		// single-character numbers are joined without separator
		if (this.model.hasTicket().get(0).length() <= 1) {
			space = "";
		}

		String number = "";
		for (int i = 0; i < selected.size(); i++) {
			if (i == selected.size() - 1) {
				number += (String) selected.get(i);
			} else {
				number += (String) selected.get(i) + space;
			}
		}

		number = number.trim();


		ticket.setSelected(false);
		ticket.setNumber(number);
		ticket.setSelections(list);
		return ticket;
	}

	public int countCombinations() {
		return 0;
	}

	@Override
	public String getSelectionCode() {
		return null;
	}
}
