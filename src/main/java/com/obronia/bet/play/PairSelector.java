/*
 * Handles a two-row digit play, each row holding ten positions. Clicking a position clears the
 * same position in the other row, and validate also rejects overlap. The bet count is the product
 * of the two rows' selections. Codes repeat the first-row digit and append the second, as in
 * createTicket and getSelectionCode.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class PairSelector extends BetSelector {
	@Override
	public final String validate(List list) {
		if (list.size() >= 2) {
			List firstList = (List) list.get(0);
			List secondList = (List) list.get(1);
			if (LotteryUtils.anyBothTrue(firstList, secondList)) {
				return "不能有相同的号码";
			}
		}
		return null;
	}

	@Override
	public final void onItemClick(View view) {

		if (view.isSelected()) {
			view.setSelected(false);
			if (this.listener != null) {
				this.listener.onTouzhuCountChange();
			}
		} else {
			// Finds the clicked view's position in either row and deselects that position in the
			// other row, so a digit never sits in both.
			List list = this.model.getMultiples();
			int index = ((List) list.get(0)).indexOf(view);
			if (index >= 0) {
				((View) ((List) list.get(1)).get(index)).setSelected(false);
			} else {
				index = ((List) list.get(1)).indexOf(view);
				if (index >= 0) {
					((View) ((List) list.get(0)).get(index)).setSelected(false);
				}
			}

			view.setSelected(true);

			if (this.listener != null) {
				this.listener.onTouzhuCountChange();
			}
		}
	}

	public final int[] getMultiples() {
		if (this.countCombinations() == 0) {
			return new int[] { 0, 0 };
		} else {
			return new int[] { this.multiplier, this.multiplier };
		}
	}

	public final BetTicket createTicket() {
		String code = null;
		// Each pass starts fresh, with a new Random and two rows of ten false flags, and returns
		// only when the code passes the check below.
		while (true) {
			List<List<Boolean>> selections = new ArrayList<List<Boolean>>();
			Random random = new Random();
			for (int i = 0; i < 2; i++) {

				List<Boolean> list = new ArrayList<Boolean>();
				for (int j = 0; j < 10; j++) {
					list.add(false);
				}
				selections.add(list);
			}


			for (int i = 0; i < 2; i++) {
				int n = random.nextInt(10);

				if (i == 0) {
					// Example: draws 3 then 7 give "33" then "337", with position 3 flagged in row
					// one and 7 in row two.
					code = n + String.valueOf(n);
				} else {
					code = code + n;
				}

				selections.get(i).set(n, true);
			}

			code = LotteryUtils.passThrough(code);

			BetTicket ticket = newTicket();
			ticket.setSelected(false);
			ticket.setNumber(code);
			ticket.setSelections(selections);

			char[] arr = code.toCharArray();

			// draw again when a three-digit code starts and ends with the same digit
			if (arr.length == 3 && (arr[0] == arr[2])) {
				continue;
			}

			return ticket;
		}
	}

	/**
	 * Example: two picks in row one and three in row two give 6. Any empty row gives 0, and no
	 * rows at all gives 1.
	 */
	public final int countCombinations() {
		List m = this.model.getMultiples();
		int[] combinations = new int[m.size()];
		for (int i = 0; i < combinations.length; i++) {
			combinations[i] = LotteryUtils.countSelectedViews((List) m.get(i));
		}

		int ret = 1;
		for (int i = 0; i < combinations.length; i++) {
			ret *= combinations[i];
		}

		return ret;
	}

	public final String getSelectionCode() {

		// Pairs each selected first-row position f with each selected second-row position s as
		// "ffs", joined by "|". For example, first {1} and second {4, 6} give "114|116". Positions
		// are used, not the views' text.
		List combinations = (List) this.model.getMultiples().get(0);
		List second = (List) this.model.getMultiples().get(1);

		StringBuffer sb = new StringBuffer();
		for (int first = 0; first < combinations.size(); first++) {
			View item = (View) combinations.get(first);
			if (item.isSelected()) {
				for (int i = 0; i < second.size(); i++) {
					View secondItem = (View) second.get(i);
					if (secondItem.isSelected()) {
						sb.append(first);
						sb.append(first);
						sb.append(i);
						sb.append("|");
					}
				}
			}
		}

		String code = sb.toString();
		if (code.endsWith("|")) {
			code = code.substring(0, code.length() - 1);
		}

		return code;
	}
}
