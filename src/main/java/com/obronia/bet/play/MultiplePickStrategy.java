/*
 * Handles multi-position picks where each region is one position and a bet takes one number from
 * every region. countCombinations is therefore the product of the per-region selection counts,
 * which is 0 if any region is empty. onItemClick projects that product with the click added and
 * refuses it above getMaxBetCount(). In special plays it also refuses a number whose text is
 * already selected in another region, and when getSelectedCount() is 16 the clicked region allows
 * only one choice. createTicket fills one random number per first- and second-area position and
 * formats them dash-joined, with " + " between areas. getMultiples derives a pair of values from
 * base count and lottery id.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.widget.TouzhuButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 多区位复式选号与校验
 */
public class MultiplePickStrategy extends BetSelector {

    @Override
    public final void onItemClick(View view) {
        boolean needCheck = true;
        if (!view.isSelected()) {
            List<List<View>> allButtons = model.getNumberButtons();
            int[] selectedCounts = new int[allButtons.size()];
            // Defaults to 0, so a view found in no region is counted against the first region.
            int indexId = 0;
            for (int i = 0; i < selectedCounts.length; i++) {
                selectedCounts[i] = LotteryUtils.countSelectedViews(allButtons.get(i));
                if (allButtons.get(i).contains(view)) {
                    indexId = i;
                }
            }
            selectedCounts[indexId] += 1;
            // When getSelectedCount() is 16, the clicked area is cleared once the click is
            // accepted, so it ends up holding only the new button.
            if (getSelectedCount() == 16) {
                selectedCounts[indexId] = 1;
            }
            // Compares button text, because each region holds its own views for the same numbers.
            // The first match refuses the click with tip_pick_conflict and changes nothing.
            if (isSpecialPlay()) {
                String button = ((TouzhuButton) view).getText().toString();
                for (int i = 0; i < allButtons.size(); i++) {
                    if (i != indexId) {
                        for (View se : allButtons.get(i)) {
                            if ((se.isSelected()) && (((TouzhuButton) se).getText().toString().equals(button))) {
                                if (this.listener != null) {
                                    this.listener.onCheck(CaipiaoApplication.getInstance().getApplicationContext()
                                            .getString(R.string.tip_pick_conflict));
                                }
                                return;
                            }
                        }
                    }
                }
            }
            // The product covers all regions, empty ones included, so any empty region makes count
            // 0 and the limit can't trigger; counts 2, 3 and 4 give 24.
            int count = 1;
            for (int i = 0; i < selectedCounts.length; i++) {
                count *= selectedCounts[i];
            }
            if (count > model.getMaxBetCount()) {
                needCheck = false;
                if (listener != null) {
                    listener.onCheck(getLimitMessage());
                }
            }
            if (needCheck) {
                // Clearing happens only after the limit check passes, so a refused click leaves
                // the region as it was.
                if (getSelectedCount() == 16) {
                    for (View btn : allButtons.get(indexId)) {
                        btn.setSelected(false);
                    }
                }
                view.setSelected(true);
                if (listener != null) {
                    this.listener.onTouzhuCountChange();
                }
            }
        } else {
            view.setSelected(false);
            if (this.listener != null) {
                this.listener.onTouzhuCountChange();
            }
        }
    }

    /**
     * Special plays are getSelectedCount() values 4, 29, 36, 76 and 77. They turn on the
     * cross-region text check here and the redraw in DistinctNumberStrategy.createTicket.
     */
    public final boolean isSpecialPlay() {
        return (getSelectedCount() == 4) || (getSelectedCount() == 29) || (getSelectedCount() == 36)
            || (getSelectedCount() == 76) || (getSelectedCount() == 77);
    }

    @Override
    public BetTicket createTicket() {
        List<List<Boolean>> selections = new ArrayList();

        int firstR = model.getFirstAreaPickCount();
        int firstC = model.getFirstAreaNumbers().size();
        int secondR = model.getSecondAreaPickCount();
        // getSecondAreaNumbers() is read unconditionally, so it must be non-null even when secondR
        // is 0.
        int secondC = model.getSecondAreaNumbers().size();

        Random r = new Random();
        for (int i = 0; i < firstR; i++) {
            List<Boolean> row = new ArrayList();
            for (int j = 0; j < firstC; j++) {
                row.add(Boolean.valueOf(false));
            }
            selections.add(row);
        }
        // Second-area rows follow the first-area rows, so second-area position i is stored at
        // index i + firstR.
        for (int i = 0; i < secondR; i++) {
            List<Boolean> row = new ArrayList();
            for (int j = 0; j < secondC; j++) {
                row.add(Boolean.valueOf(false));
            }
            selections.add(row);
        }
        String s = "";
        for (int i = 0; i < firstR; i++) {
            // Each position draws independently, so repeats across positions are possible, e.g.
            // "4-4-9".
            int n = r.nextInt(firstC);
            if (i == firstR - 1) {
                s = s + this.model.getFirstAreaNumbers().get(n);
            } else {
                s = s + this.model.getFirstAreaNumbers().get(n) + "-";
            }
            ((List) selections.get(i)).set(n, Boolean.valueOf(true));
        }
        s = LotteryUtils.passThrough(s);
        if (secondR > 0) {
            s = s + " + ";
            for (int i = 0; i < secondR; i++) {
                int k = r.nextInt(secondC);
                if (i == secondR - 1) {
                    s = s + this.model.getSecondAreaNumbers().get(k);
                } else {
                    s = s + this.model.getSecondAreaNumbers().get(k) + "-";
                }
                ((List) selections.get(i + firstR)).set(k, Boolean.valueOf(true));
            }
        }
        s = LotteryUtils.passThrough(s);
        BetTicket result = newTicket();
        // A ticket is marked selected exactly when it has a second-area part.
        result.setSelected(secondR > 0);
        result.setNumber(s);
        result.setSelections(selections);
        return result;
    }

    @Override
    public final int countCombinations() {
        List<List<View>> regions = this.model.getNumberButtons();
        int[] selectedCounts = new int[regions.size()];
        for (int i = 0; i < selectedCounts.length; i++) {
            selectedCounts[i] = LotteryUtils.countSelectedViews((List) regions.get(i));
        }
        int count = 1;
        for (int i = 0; i < selectedCounts.length; i++) {
            count *= selectedCounts[i];
        }
        return count;
    }

    @Override
    public final String getSelectionCode() {
        return null;
    }

    @Override
    public final int[] getMultiples() {
        int[] val;
        // For base count 36, the second value is multiplier times the smaller of the first two
        // regions' counts, capped at 7; counts 9 and 5 with multiplier 1 give {1, 5}.
        if (getBaseCount() == 36) {
            List<List<View>> regions = model.getNumberButtons();
            int firstSelected = LotteryUtils.countSelectedViews((List) regions.get(0));
            int secondSelected = LotteryUtils.countSelectedViews((List) regions.get(1));
            int min = Math.min(firstSelected, secondSelected);
            int selected = min > 7 ? 7 : min;
            val = new int[] {multiplier, multiplier * selected };
        } else if (getBaseCount() == 1) {
            // Base count 1 uses a fixed {1000, 1000} for lottery 10025 and the multiplier for any
            // other lottery.
            if ((getModel().getLotteryId() == 10025)) {
                val = new int[] {1000, 1000 };
            } else {
                val = new int[] {multiplier, multiplier };
            }
        } else if (getBaseCount() == 60 && getModel().getLotteryId() == 10025) {
            val = new int[] {20, 450 };
        } else {
            val = new int[] {multiplier, multiplier };
        }
        return val;
    }

}
