/*
 * Two-group variant of DanTuoBet that always reads group 0 and group 1 of model.getButtonGroups(),
 * whatever the play type. onItemClick works out the counts a click would produce. It rejects the
 * click through listener.onCheck when group 0 would reach getMaxCount() or when calcStakes would
 * exceed model.getLabel(). Otherwise it selects the button and clears its same-text twin in the
 * other group. countCombinations and getMultiples reuse calcStakes on the current selection, so
 * setMode changes the result of all three.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;
import com.obronia.widget.TouzhuButton;

import java.util.List;

/**
 * 胆码
 */
public final class DanOnlyBet extends DanTuoBet {
    /**
     * Zero by default; calcStakes treats any nonzero value as the stricter minimum without
     * doubling.
     */
    private int mode = 0;

    @Override
    public final String validate(List list) {
        if (list == null || list.size() <= 0)
            return null;
        // Only the first list is checked, and reaching getMaxCount() true entries is invalid, so a
        // max of 5 allows at most 4; null means the selection passed.
        if (LotteryUtils.countTrue((List) list.get(0)) >= getMaxCount())
            return "胆码不能超过" + (getMaxCount() - 1);
        return null;
    }

    @Override
    public final void onItemClick(View view) {
        if (view.isSelected()) {
            view.setSelected(false);
            if (listener != null) {
                listener.onTouzhuCountChange();
            }
        } else {
            TouzhuButton findSelectedButton;
            List<? extends List<? extends View>> selections = model.getButtonGroups();
            int freeCount = LotteryUtils.countSelectedViews(selections.get(0));
            int requriedCount = LotteryUtils.countSelectedViews(selections.get(1));
            if (selections.get(0).contains(view)) {
                freeCount++;
                // A selected button with the same text in group 1 will be cleared, so that group's
                // projected count drops by one.
                findSelectedButton = findSelectedButton(selections.get(1), ((TouzhuButton) view).getText().toString());
                if (findSelectedButton != null) {
                    requriedCount--;
                }
            } else {
                requriedCount++;
                findSelectedButton = findSelectedButton(selections.get(0), ((TouzhuButton) view).getText().toString());
                if (findSelectedButton != null) {
                    freeCount--;
                }
            }

            // This is checked before calcStakes, so an overfull group 0 gets the count message
            // rather than the limit message.
            if (freeCount >= getMaxCount()) {
                if (listener != null) {
                    listener.onCheck("胆码最多" + (getMaxCount() - 1) + "个");

                }
                return;
            }
            int totals = 0;
            if (freeCount > 0) {
                totals = calcStakes(freeCount, requriedCount);
            }
            if (totals > model.getLabel()) {
                if (listener != null) {
                    listener.onCheck(getLimitMessage());
                }
                return;
            } else {
                // The twin is cleared only when the click is accepted, so a rejected click changes
                // neither group.
                view.setSelected(true);
                if (findSelectedButton != null) {
                    findSelectedButton.setSelected(false);
                }
            }
            if (listener != null) {
                listener.onTouzhuCountChange();
            }
        }
    }

    @Override
    public final int countCombinations() {
        List<? extends List<? extends View>> selections = model.getButtonGroups();
        int freeCount = LotteryUtils.countSelectedViews(selections.get(0));
        int requriedCount = LotteryUtils.countSelectedViews(selections.get(1));
        return calcStakes(freeCount, requriedCount);
    }

    @Override
    public final int[] getMultiples() {
        return (countCombinations() == 0) ? new int[2] : new int[] {
                multiplier, multiplier
        };
    }

    /**
     * mode 为 0 时至少需 3 个号且注数翻倍，否则至少需 4 个号
     */
    private int calcStakes(int freeCount, int requriedCount) {
        int flag = 3;
        if (mode != 0) {
            flag = 4;
        }

        // Example: mode 0 with 1 selected in each group gives a sum of 2, below 3, so the result
        // is 0; a nonzero mode needs a sum of at least 4.
        if (freeCount == 0 || freeCount + requriedCount < flag) {
            return 0;
        }

        if (mode == 0) {
            // Picks getMaxCount() - freeCount from group 1's count; e.g. max 5 with 2 and 4
            // selected calls countCombinations(4, 3) and doubles the result.
            return (LotteryUtils.countCombinations(requriedCount, getMaxCount() - freeCount) * 2);
        } else {
            return LotteryUtils.countCombinations(requriedCount, getMaxCount() - freeCount);
        }
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }
}
