/*
 * Single-group selector in which each selected button in group 0 counts as one stake and maps by
 * position to entries of labels and prizes. Clicks toggle freely with no validation. getMultiples
 * scans prizes for the selected positions, and getSelectionCode joins the matching labels.
 * createTicket builds a ticket with one selection, at a random label position.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 单组选号，按标签生成选号串。
 */
public final class TuoBet extends BetSelector {
    List labels = new ArrayList();
    private int selectLimit = 5;
    /**
     * Indexed by button position in group 0; it must be set, and cover every selected index,
     * before getMultiples runs.
     */
    public int[] prizes;

    @Override
    public final String validate(List list) {
        return null;
    }

    @Override
    public final void onItemClick(View view) {
        view.setSelected(!view.isSelected());
        if (listener != null) {
            listener.onTouzhuCountChange();
        }
    }

    @Override
    public final int[] getPrizes() {
        return prizes;
    }

    public final List getLabels() {
        return labels;
    }

    public final int getSelectLimit() {
        return selectLimit;
    }

    public final void setSelectLimit(int i) {
        selectLimit = i;
    }

    public final void setLabels(List list) {
        labels = list;
    }

    @Override
    public final int countCombinations() {
        int selectedCount = 0;
        for (View view : model.getButtonGroups().get(0)) {
            if (view.isSelected()) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    @Override
    public final int[] getMultiples() {
        if (countCombinations() == 0) {
            return new int[2];
        }
        // Indexes of the selected buttons from LotteryUtils; the first one seeds both bounds.
        List list = LotteryUtils.selectedIndexes((List) model.getButtonGroups().get(0));
        int idx = ((Integer) list.get(0)).intValue();
        int lower = prizes[idx];
        int upper = prizes[idx];
        for (Object next : list) {
            int idx2 = ((Integer) next).intValue();
            // Seeding both bounds with the same value makes the else-if sound: e.g. prizes {10,
            // 50, 20} with all three selected end as {10, 50}.
            if (prizes[idx2] >= upper) {
                upper = prizes[idx2];
            } else if (prizes[idx2] < lower) {
                lower = prizes[idx2];
            }
        }
        return new int[] {
                lower, upper
        };
    }

    @Override
    public final String getSelectionCode() {
        List list = (List) model.getButtonGroups().get(0);
        List arrayList = new ArrayList();
        // Collects selected positions in button order, so labels come out in that order; e.g.
        // positions 1 and 3 of labels a, b, c, d give "b,d".
        for (int i = 0; i < list.size(); i++) {
            if (((View) list.get(i)).isSelected()) {
                arrayList.add(Integer.valueOf(i));
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if (i2 > 0) {
                stringBuffer.append(",");
            }
            stringBuffer.append((String) labels.get(((Integer) arrayList.get(i2)).intValue()));
        }
        return stringBuffer.toString();
    }

    @Override
    public final BetTicket createTicket() {
        List arrayList = new ArrayList();
        List arrayList2 = new ArrayList();
        for (int i2 = 0; i2 < labels.size(); i2++) {
            arrayList2.add(Boolean.FALSE);
        }
        arrayList.add(arrayList2);
        // Random.nextInt(n) already returns 0 to n - 1 and throws IllegalArgumentException when
        // labels is empty, so the check below never changes the index.
        int nextInt = new Random().nextInt(labels.size());
        if (!(nextInt >= 0 && nextInt < labels.size())) {
            nextInt = 0;
        }
        arrayList2.set(nextInt, Boolean.valueOf(true));
        BetTicket newTicket = newTicket();
        newTicket.setNumber((String) labels.get(nextInt));
        // Selections hold one boolean list, matching the single group, in which only the chosen
        // position is true.
        newTicket.setSelections(arrayList);
        return newTicket;
    }

    @Override
    public final boolean hasTicket() {
        return true;
    }
}
