/*
 * Lets the player pick numbers from one row and counts bets as unordered pairs of them, refusing
 * any selection that would push the pair count past the model's maximum bet count.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

import java.util.List;

public final class MinTwoOption extends CombinationSelector {
    @Override
    public final void onItemClick(View view) {
        if (view.isSelected()) {
            view.setSelected(false);
            if (this.listener != null) {
                this.listener.onTouzhuCountChange();
                return;
            }
            return;
        }
        // Counts the row's selected views plus the one being clicked, so the check sees the total
        // after selecting. With 5 already chosen the total is 6, giving C(6,2) = 15 pairs to
        // compare with the maximum.
        int countSelectedViews = LotteryUtils.countSelectedViews((List) this.model.getNumberViewRows().get(0)) + 1;
        // A single number forms no pair, so it is accepted without checking the limit.
        if (countSelectedViews < 2) {
            view.setSelected(true);
            this.listener.onTouzhuCountChange();
        } else if (LotteryUtils.countCombinations(countSelectedViews, 2) > this.model.getMaxBetCount()) {
            this.listener.onCheck(getLimitMessage());
        } else {
            view.setSelected(true);
            this.listener.onTouzhuCountChange();
        }
    }

    @Override
    public final int[] getMultiples() {
        // With fewer than two selections there are no bets and both multiples are 0; otherwise
        // both equal the multiplier.
        if (countCombinations() == 0) {
            return new int[2];
        }
        return new int[]{this.multiplier, this.multiplier};
    }

    @Override
    public final int countCombinations() {
        return LotteryUtils.countCombinations(LotteryUtils.countSelectedViews((List) this.model.getNumberViewRows().get(0)), 2);
    }

    @Override
    public final String getSelectionCode() {
        return null;
    }
}
