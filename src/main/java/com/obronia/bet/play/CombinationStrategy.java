/*
 * Works out bets for a play where one bet spans a fixed number (pickCount) of the regions of
 * number buttons. onItemClick and countCombinations use the same count. For every combination mask
 * over the non-empty regions, the selection counts of the marked regions are multiplied, and the
 * products are summed. onItemClick adds the pending click to that count first and refuses the
 * click if the total exceeds the model's max bet count. createTicket picks pickCount positions at
 * random, puts one random number in each, and writes a star for every other position. pickCount
 * stays 0 until setPickCount is called.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 任选若干位的组合投注选号与校验
 */
public final class CombinationStrategy extends BetSelector {

    /**
     * Number of regions one bet spans: the size of the region combinations counted, and the number
     * of positions createTicket fills.
     */
    private int pickCount;

    @Override
    public final void onItemClick(View view) {
        // Stays true unless the projected bet count goes over the limit; only then is the click
        // refused.
        boolean isRandom = true;
        if (!view.isSelected()) {
            List<List<View>> allButtons = model.getNumberButtons();
            int[] selectedCounts = new int[allButtons.size()];
            // Defaults to 0, so a view found in no region is counted against the first region.
            int indexId = 0;
            for (int i = 0; i < selectedCounts.length; i++) {
                selectedCounts[i] = LotteryUtils.countSelectedViews(allButtons.get(i));
                if (allButtons.get(i).contains(view)) {
                    indexId = i;// 设置当前点击区域
                }
            }
            // Counts the click before it is applied, so the limit check sees the state after
            // selecting.
            selectedCounts[indexId] += 1;// 当前选号加一

            // Keeps only regions with at least one selection, so index j in the masks below refers
            // to this compacted list, not to the original region order.
            List<Integer> newSelectedCounts = new ArrayList();
            for (int i = 0; i < selectedCounts.length; i++) {
                if (selectedCounts[i] > 0) {
                    newSelectedCounts.add(Integer.valueOf(selectedCounts[i]));
                }
            }
            int count = 0;
            int t = 0;
            // With fewer non-empty regions than pickCount no bet is possible and count stays 0.
            if (newSelectedCounts.size() >= this.pickCount) {
                // Each array is read as a mask: entries equal to 1 mark which compacted regions
                // multiply together, and each product is added to count. For example, masks 110,
                // 101 and 011 over counts 2, 3, 1 add 6 + 2 + 3 = 11.
                List<int[]> all = LotteryUtils.buildCombinationsWithRepeats(newSelectedCounts.size(), this.pickCount);
                for (int i = 0; i < all.size(); i++) {
                    int[] a = all.get(i);
                    t = 1;
                    for (int j = 0; j < a.length; j++) {
                        if (a[j] == 1) {
                            t *= newSelectedCounts.get(j).intValue();
                        }
                    }
                    count += t;
                }
            }
            // Refuses the click when count exceeds getMaxBetCount(): the view stays unselected and
            // the listener gets getLimitMessage().
            if (count > model.getMaxBetCount()) {
                isRandom = false;
                if (listener != null) {
                    listener.onCheck(getLimitMessage());
                }
            }
            if (isRandom) {
                view.setSelected(true);
                if (listener != null) {
                    listener.onTouzhuCountChange();
                }
            }
        } else {
            // Deselecting skips the limit check: dropping a selection can only shrink a factor or
            // remove a region's terms, so the count can't rise.
            view.setSelected(false);
            if (listener != null) {
                listener.onTouzhuCountChange();
            }
        }
    }

    @Override
    public final int[] getMultiples() {
        List<List<View>> regions = model.getNumberButtons();
        int[] val = null;
        // Both values are scaled by multiplier. For base count 58, the first counts regions with
        // exactly 10 selections and the second counts non-empty regions. For example, regions
        // holding 10, 3 and 0 selections with multiplier 2 give {2, 4}.
        if (getBaseCount() == 58) {
            int zero = 0;
            int multiply = 0;
            for (List<View> region : regions) {
                int selectedCount = LotteryUtils.countSelectedViews(region);
                if (selectedCount > 0) {
                    multiply += 1;
                }
                if (selectedCount == 10) {
                    zero += 1;
                }
            }
            // Floors the first value at one multiplier when no region has 10 selections.
            if (zero == 0) {
                zero = 1;
            }
            val = new int[] {zero * multiplier, multiply * multiplier };
        } else
        if (getBaseCount() == 59) {
            int two = 0;
            for (int i = 0; i < regions.size(); i++) {
                List<View> region = regions.get(i);
                int selectedCount = LotteryUtils.countSelectedViews(region);
                if (selectedCount > 0) two += 1;
            }
            // Only exactly three non-empty regions triple both values; any other count leaves them
            // at multiplier.
            if (two == 2) {
                val = new int[] { multiplier, multiplier };
            } else if (two == 3) {
                val = new int[] { multiplier * 3, multiplier * 3 };
            } else {
                val = new int[] { multiplier, multiplier };
            }

        } else {
            val = new int[] { multiplier, multiplier };
        }
        return val;
    }

    public final void setPickCount(int pickCount) {
        this.pickCount = pickCount;
    }

    @Override
    public final BetTicket createTicket() {
        List<List<Boolean>> selections = new ArrayList<List<Boolean>>();

        // One row per first-area position, each as wide as the first-area number list, all false
        // to start.
        int firstR = model.getFirstAreaPickCount();
        int firstC = model.getFirstAreaNumbers().size();

        Random r = new Random();
        for (int i = 0; i < firstR; i++) {
            List<Boolean> row = new ArrayList<Boolean>();
            for (int j = 0; j < firstC; j++) {
                row.add(false);
            }
            selections.add(row);
        }
        // Chooses which pickCount of the firstR positions get a number; randomSample receives the
        // position count, not the number count.
        int[] numbers = LotteryUtils.randomSample(model.getFirstAreaPickCount(), this.pickCount);

        // 未选中的位用*表示
        String s = "";
        int n = -1;
        for (int i = 0; i < firstR; i++) {
            boolean isRandom = false;
            for (int p = 0; p < numbers.length; p++) {
                if (i == numbers[p]) {
                    isRandom = true;
                    break;
                }
            }
            // A chosen position gets a random number index n, written with a trailing dash and
            // marked in that row; other positions get "*-". With 5 positions and positions 1 and 3
            // chosen this builds "*-4-*-7-*-".
            if (isRandom) {
                n = r.nextInt(firstC);
                s = s + model.getFirstAreaNumbers().get(n) + "-";
                ((List) selections.get(i)).set(n, Boolean.valueOf(true));
            } else {
                s = s + "*";
                s = s + "-";
            }
        }
        s = LotteryUtils.passThrough(s);
        // Only one end is trimmed: a leading dash if there is one, otherwise a trailing dash,
        // which every position's text leaves behind.
        if (s.startsWith("-")) {
            s = s.replaceFirst("-", "");
        } else if (s.endsWith("-")) {
            s = s.substring(0, s.length() - 1);
        }
        BetTicket ticket = newTicket();
        // Tickets from this play are always created unselected.
        ticket.setSelected(false);
        ticket.setNumber(s);
        ticket.setSelections(selections);
        return ticket;
    }

    @Override
    public final int countCombinations() {
        // Same region-combination sum as onItemClick, but on the current selections with no
        // pending click.
        List<List<View>> regions = model.getNumberButtons();
        int[] selectedCounts = new int[regions.size()];
        for (int i = 0; i < selectedCounts.length; i++) {
            selectedCounts[i] = LotteryUtils.countSelectedViews(regions.get(i));
        }
        int count = 0;
        int t = 0;
        List<Integer> newSelectedCounts = new ArrayList();
        for (int i = 0; i < selectedCounts.length; i++) {
            if (selectedCounts[i] > 0) newSelectedCounts.add(Integer.valueOf(selectedCounts[i]));
        }
        if (newSelectedCounts.size() >= this.pickCount) {
            List<int[]> all = LotteryUtils.buildCombinationsWithRepeats(newSelectedCounts.size(), this.pickCount);
            for (int i = 0; i < all.size(); i++) {
                int[] a = all.get(i);
                t = 1;
                for (int j = 0; j < a.length; j++) {
                    if (a[j] == 1) t *= newSelectedCounts.get(j).intValue();
                }
                count += t;
            }
        }
        return count;
    }

    @Override
    public final String getSelectionCode() {
        return null;
    }

}
