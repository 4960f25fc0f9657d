/*
 * Keeps a pool of numbers, a pick size and a selection cap, and uses them both to vet clicks on
 * the first row and to build random tickets. onItemClick refuses a selection above the cap, or one
 * whose C(selected, pick size) exceeds the model's maximum bet count. countCombinations reports
 * that same C value, and createTicket draws pick-size random indexes from the pool. The setters
 * must run before use, as createOption does for play type 33.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

public final class RandomPickOption extends BetSelector {
    private List numbers;
    private int pickCount;
    /**
     * Stays 0 until setMaxSelect sets it to 8; at 0 the cap check refuses every new selection.
     */
    private int maxCount = 0;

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
        // Includes the clicked view, so with 8 already selected and a cap of 8, the total of 9 is
        // refused with the max-select tip.
        int countSelectedViews = LotteryUtils.countSelectedViews((List) this.model.getNumberViewRows().get(0)) + 1;
        if (countSelectedViews > this.maxCount) {
            String format = String.format(CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.tip_max_select), Integer.valueOf(this.maxCount));
            if (this.listener != null) {
                this.listener.onCheck(format);
            }
        } else if (LotteryUtils.countCombinations(countSelectedViews, this.pickCount) > this.model.getMaxBetCount()) {
            if (this.listener != null) {
                this.listener.onCheck(getLimitMessage());
            }
        } else if (this.listener != null) {
            view.setSelected(true);
            this.listener.onTouzhuCountChange();
        }
    }

    public final void setNumbers(List list) {
        this.numbers = list;
    }

    @Override
    public final BetTicket createTicket() {
        ArrayList arrayList = new ArrayList();
        // Indexes into numbers. The boolean list below marks them, so the stored selection row
        // mirrors the drawn numbers.
        int[] randomSample = LotteryUtils.randomSample(this.numbers.size(), this.pickCount);
        List arrayList2 = new ArrayList();
        for (int i = 0; i < this.numbers.size(); i++) {
            arrayList2.add(false);
        }
        for (int i2 = 0; i2 < randomSample.length; i2++) {
            arrayList2.set(randomSample[i2], true);
        }
        // Wrapped as a one-row list of selections, matching the single row this option shows.
        arrayList.add(arrayList2);
        List selectByIndexes = LotteryUtils.selectByIndexes(this.numbers, randomSample);
        // two-character numbers are separated by a space
        String str = ((String) selectByIndexes.get(0)).length() == 2 ? " " : "";
        String str2 = "";
        for (int i3 = 0; i3 < selectByIndexes.size(); i3++) {
            // Appends the separator after every value except the last. Only the first drawn
            // value's length chose it, so drawn 03 and 11 give 03 11, while 3 and 7 give 37.
            str2 = i3 == selectByIndexes.size() + (-1) ? String.valueOf(str2) + ((String) selectByIndexes.get(i3)) : String.valueOf(str2) + ((String) selectByIndexes.get(i3)) + str;
        }
        String passThrough = LotteryUtils.passThrough(str2);
        BetTicket newTicket = newTicket();
        newTicket.setSelected(false);
        newTicket.setNumber(passThrough);
        newTicket.setSelections(arrayList);
        return newTicket;
    }

    @Override
    public final int countCombinations() {
        // Uses the same C(selected, pickCount) that onItemClick compares with the maximum bet
        // count, so with pick size 2 and 4 selected it reports 6.
        return LotteryUtils.countCombinations(LotteryUtils.countSelectedViews((List) this.model.getNumberViewRows().get(0)), this.pickCount);
    }

    @Override
    public final String getSelectionCode() {
        return null;
    }

    public final void setMaxSelect() {
        this.maxCount = 8;
    }

    public final List getNumbers() {
        return this.numbers;
    }

    public final int getPickCount() {
        return this.pickCount;
    }

    public final void setPickTwo() {
        this.pickCount = 2;
    }
}
