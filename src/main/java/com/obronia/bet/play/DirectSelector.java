/*
 * Handles a one-row play whose bet count is the selected-view count taken two at a time. That
 * count is multiplied by 1 for play id 17 and by 2 otherwise, and it gates every new selection
 * against the model's cap.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

import java.util.List;

public final class DirectSelector extends CombinationSelector {
	@Override
	public final void onItemClick(View view) {
		if (view.isSelected()) {
			view.setSelected(false);

			if (this.listener != null) {
				this.listener.onTouzhuCountChange();
			}
		} else {
			// Counts the first row as it would be after this click. A single pick never reaches
			// the cap check. The select path calls the listener without a null check, so one must
			// be set.
			int count = LotteryUtils.countSelectedViews((List) this.model.getMultiples().get(0)) + 1;
			if (count >= 2) {
				int base = (this.getBaseCount() == 17 ? 1 : 2);
				int result = base * LotteryUtils.countCombinations(count, 2);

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
	 * Zero selected combinations gives {0, 0}; otherwise both ends are the multiplier.
	 */
	public final int[] getMultiples() {
		if (this.countCombinations() == 0) {
			return new int[] { 0, 0 };
		} else {
			return new int[] { this.multiplier, this.multiplier };
		}
	}

	public final int countCombinations() {
		int count = LotteryUtils.countSelectedViews((List) this.model.getMultiples().get(0));
		int base = (this.getBaseCount() == 17 ? 1 : 2);
		return base * LotteryUtils.countCombinations(count, 2);
	}

	public final String getSelectionCode() {
		return null;
	}

	@Override
	public final String getLabel() {
		// For model extra 10047 a fixed label replaces the one set on the field.
		if (this.getModel().getExtra() == 10047) {
			return "围二";
		}
		return super.getLabel();
	}
}
