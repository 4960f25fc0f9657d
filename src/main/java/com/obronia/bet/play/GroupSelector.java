/*
 * Handles a one-row group play whose bet count is the selected views taken k at a time. Play ids
 * 72, 73 and 74 set k to 2, 3 and 4, and any other id uses 3. onItemClick and countCombinations
 * use the same k, so the cap check matches the shown count.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

import java.util.List;

public final class GroupSelector extends CombinationSelector {
	@Override
	public final void onItemClick(View view) {
		if (view.isSelected()) {
			view.setSelected(false);
			if (this.listener != null) {
				this.listener.onTouzhuCountChange();
			}
		} else {
			// Counts the selected first-row views including the one being clicked. For play id 74,
			// for example, three picks is below k = 4 and is accepted without a cap check.
			int count = LotteryUtils.countSelectedViews((List) this.model.getMultiples().get(0)) + 1;
			int combination;
			if (this.getBaseCount() == 72) {
				combination = 2;
			} else if (this.getBaseCount() == 73) {
				combination = 3;
			} else if (this.getBaseCount() == 74) {
				combination = 4;
			} else {
				combination = 3;
			}

			// The limit check only starts once k views would be selected. The listener is called
			// without a null check on this path.
			if (count >= combination) {
				int result = LotteryUtils.countCombinations(count, combination);

				if (result > this.model.getLabel()) {
					this.listener.onCheck(this.getLimitMessage());
				} else {
					view.setSelected(true);
					this.listener.onTouzhuCountChange();
				}
			} else {
				view.setSelected(true);
				this.listener.onTouzhuCountChange();
			}

		}

	}

	/**
	 * {0, 0} when fewer than k views are selected, else the multiplier twice.
	 */
	public final int[] getMultiples() {
		if (this.countCombinations() == 0) {
			return new int[] { 0, 0 };
		} else {
			return new int[] { this.multiplier, this.multiplier };
		}
	}

	/**
	 * Must stay in step with the k chosen in onItemClick, or accepted clicks and shown counts
	 * would disagree.
	 */
	public final int countCombinations() {
		int count = LotteryUtils.countSelectedViews((List) this.model.getMultiples().get(0));
		int combination;
		if (this.getBaseCount() == 72) {
			combination = 2;
		} else if (this.getBaseCount() == 73) {
			combination = 3;
		} else if (this.getBaseCount() == 74) {
			combination = 4;
		} else {
			combination = 3;
		}
		return LotteryUtils.countCombinations(count, combination);
	}

	public final String getSelectionCode() {
		return null;
	}

	@Override
	public final String getLabel() {
		return super.getLabel();
	}
}
