/*
 * Handles group picks from a single area, where any pickCount of the selected numbers form one
 * bet. Once at least two numbers would be picked, onItemClick checks
 * LotteryUtils.countCombinations(selected + 1, pickCount) against getMaxBetCount().
 * countCombinations gives the same value for the current selections. createTicket draws pickCount
 * random numbers from the whole first area, or for base counts 34 and 35 from the first 18 numbers
 * or the rest. getMultiples derives a pair of values from base count, lottery id and selection
 * count, and returns zeros when there is no bet. getLabel falls back to a resource string
 * formatted with pickCount when no label is set.
 */
package com.obronia.bet.play;

import android.text.TextUtils;
import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单区组选选号与校验
 */
public final class GroupSelectStrategy extends BetSelector implements SpecialPlay {

    /**
     * Size of one group bet; used by the click limit, ticket draws, counting and the fallback
     * label.
     */
    private int pickCount;
    private int extraPickCount;

    @Override
    public final void onItemClick(View view) {
        boolean needCheck = true;
        if (view.isSelected()) {
            view.setSelected(false);
            if (listener != null) {
                listener.onTouzhuCountChange();
            }
        } else {
            List<List<View>> allButtons = this.model.getNumberButtons();
            int count = 0;
            List<View> viewList = allButtons.get(0);
            count = LotteryUtils.countSelectedViews(viewList) + 1;
            // A single pick skips the bet-count check, so a first click is always accepted.
            if (count >= 2) {
                if (LotteryUtils.countCombinations(count, pickCount) > model.getMaxBetCount()) {
                    needCheck = false;
                    this.listener.onCheck(getLimitMessage());
                }
            }
            if (needCheck) {
                view.setSelected(true);
                this.listener.onTouzhuCountChange();
            }
        }
    }

    public final void setPickCount(int pickCount) {
        this.pickCount = pickCount;
    }

    public final void setExtraPickCount(int pickCount) {
        this.extraPickCount = pickCount;
    }

    @Override
    /**
     * 从当前选号集合中随机选号
     */
    public final BetTicket createTicket() {
        // Split point of the first-area list: base count 34 draws from indexes 0 to 17, base count
        // 35 from 18 to the end, any other from the whole list.
        int minValue = 18;
        List<String> numbers = new ArrayList();
        List<List<Boolean>> selections = new ArrayList();
        List<Boolean> line = new ArrayList();
        if (getBaseCount() == 34) {
            for (int i = 0; i < minValue; i++) {
                numbers.add(getModel().getFirstAreaNumbers().get(i));
                line.add(Boolean.valueOf(false));
            }
        } else if (getBaseCount() == 35) {
            for (int i = minValue; i < getModel().getFirstAreaNumbers().size(); i++) {
                numbers.add(getModel().getFirstAreaNumbers().get(i));
                line.add(Boolean.valueOf(false));
            }
        } else {
            for (int i = 0; i < getModel().getFirstAreaNumbers().size(); i++) {
                numbers.add(getModel().getFirstAreaNumbers().get(i));
                line.add(Boolean.valueOf(false));
            }
        }
        BetTicket t = newTicket();

        // pList indexes the trimmed list, so for base count 35 index 0 stands for the 19th number
        // of the area; the selection row has the trimmed length as well.
        int[] pList = LotteryUtils.randomSample(numbers.size(), pickCount);
        List<String> selectedRows = LotteryUtils.selectByIndexes(numbers, pList);
        for (int i = 0; i < pList.length; i++) {
            line.set(pList[i], Boolean.valueOf(true));
        }
        selections.add(line);
        // The separator depends on the last candidate: a space when it is longer than one
        // character, e.g. "05 12 18", otherwise none, e.g. "358".
        String separator = numbers.get(numbers.size() - 1).length() > 1 ? " " : "";

        String number = "";
        for (int i = 0; i < selectedRows.size(); i++) {
            if (i == selectedRows.size() - 1) {
                number = number + selectedRows.get(i);
            } else {
                number = number + selectedRows.get(i) + separator;
            }
        }
        number = LotteryUtils.passThrough(number);
        t.setSelected(false);

        t.setNumber(number);
        t.setSelections(selections);
        return t;
    }

    @Override
    public final int countCombinations() {
        List<List<View>> regions = this.model.getNumberButtons();
        int count = 0;
        int selectedCount = LotteryUtils.countSelectedViews((List) regions.get(0));
        count = LotteryUtils.countCombinations(selectedCount, this.pickCount);

        return count;
    }

    @Override
    public final String getSelectionCode() {
        return null;
    }

    public final int getPickCount() {
        return this.pickCount;
    }

    @Override
    public final String getLabel() {
        // An empty super.label falls back to the bet_label_any_n resource with pickCount filled
        // in.
        if (TextUtils.isEmpty(super.label)) {
            return String
                .format(CaipiaoApplication.getInstance().getResources().getString(R.string.bet_label_any_n), new Object[] { Integer.valueOf(this.pickCount) });
        }
        return super.label;
    }

    @Override
    public final int[] getMultiples() {
        int[] val = null;
        int count = countCombinations();
        // No bet gives {0, 0} whatever the play.
        if (count == 0) {
            val = new int[] {0, 0 };
            return val;
        }
        // Base count 34 has a fixed pair and 35 depends only on whether one or several numbers are
        // selected. Base count 37 scales the second value by selectedCount - 1: 4 picks with
        // multiplier 2 give {2, 6}.
        if (getBaseCount() == 34) {
            val = new int[] {25, 25 };
            return val;
        }
        List<List<View>> regions = model.getNumberButtons();
        int selectedCount = LotteryUtils.countSelectedViews((List) regions.get(0));

        if (getBaseCount() == 35) {
            if (selectedCount == 1) {
                val = new int[] {5, 5 };
            } else {
                val = new int[] {10, 10 };
            }
        } else if (getBaseCount() == 37) {

            val = new int[] {multiplier, multiplier * (selectedCount - 1) };

        } else {

            // 以下三种玩法按选号个数取固定倍数
            if ((getModel().getLotteryId() == 10047)
                && (getBaseCount() == 64)) {

                // For example, 10 selections give {(10 - 2) * 5, 1000 + 50 * 5} = {40, 1250}, and
                // 21 give {370, 1800}. More than 23 selections give 0 for the first value.
                val = new int[] { selectedCount <= 20 ? (selectedCount - 2) * 5 : selectedCount == 21 ? 370 : selectedCount == 22 ? 940 : selectedCount == 23 ? 1990 : 0,
                    selectedCount == 3 ? 100 : selectedCount == 4 ? 400 : selectedCount >= 5 ? 1000 + 50 * (selectedCount - 5) : 0,

                };
                return val;
            } else if ((getModel().getLotteryId() == 10047)
                && (getBaseCount() == 65)) {

                // For example, 10 selections give {(10 - 3) * 30, 5000 + 300 * 5} = {210, 6500},
                // and 4 give {30, 1000}.
                val = new int[] { selectedCount <= 21 ? (selectedCount - 3) * 30 : selectedCount == 22 ? 3160 : selectedCount == 23 ? 10400 : 0,
                    selectedCount == 4 ? 1000 : 5000 + 300 * (selectedCount - 5),

                };
                return val;
            } else if ((getModel().getLotteryId() == 10047)
                && (getBaseCount() == 66)) {
                int[] values2 = {8000,
                8750,
                9600,
                10550,
                11600,
                12750,
                14000,
                15350,
                16800,
                18350,
                20000,
                21750,
                23600,
                25550,
                27600,
                29750,
                32000,
                34350,
                36800 };
                int[] values = {10,
                30,
                60,
                100,
                150,
                210,
                280,
                360,
                450,
                550,
                660,
                780,
                910,
                1050,
                1200,
                1360,
                1530,
                8820,
                36800 };

                // Both tables are indexed by selectedCount - 5, so 5 selections read the first
                // entries {10, 8000} and 23 read the last {36800, 36800}.
                val = new int[] { values[selectedCount - 5], values2[selectedCount - 5] };

                return val;
            }

            // When pickCount is below the area pick count, count is replaced by
            // countCombinations(firstAreaPickCount, pickCount) only if more numbers than the area
            // pick count are selected. Selecting the whole area scales both values; otherwise only
            // the second is scaled.
            if (pickCount < getModel().getFirstAreaPickCount()) {
                if (selectedCount > getModel().getFirstAreaPickCount()) {
                    count = LotteryUtils.countCombinations(getModel().getFirstAreaPickCount(), pickCount);
                }
                if (selectedCount == getModel().getFirstAreaNumbers().size()) {
                    val = new int[] {multiplier * count, multiplier * count };
                } else {
                    val = new int[] {multiplier, multiplier * count };
                }
            } else if (selectedCount == pickCount) {
                val = new int[] {multiplier, multiplier };
            } else if (getModel().getFirstAreaPickCount() == pickCount) {
                val = new int[] {multiplier, multiplier };
            } else {
                // Remaining case: pickCount is above the area pick count b and selectedCount
                // differs from pickCount. count becomes countCombinations(selectedCount - b,
                // pickCount - b); e.g. b = 5, pickCount 6 and 8 selections give
                // countCombinations(3, 1).
                int b = getModel().getFirstAreaPickCount();
                int t = selectedCount - b;
                int p = pickCount - b;
                count = LotteryUtils.countCombinations(t, p);
                val = new int[] {multiplier * count, multiplier * count };
            }
        }
        return val;
    }
}
