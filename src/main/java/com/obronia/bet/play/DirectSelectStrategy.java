/*
 * Handles direct picks from one area, or from a front and back area. onItemClick lets a view be
 * deselected freely. Before selecting, it projects the new per-area counts and checks them against
 * the model's limits. countCombinations multiplies LotteryUtils.countCombinations(selected, pick
 * count) over the areas, and gives 0 until every area has at least its pick count. createTicket
 * draws random indexes for each area with randomSample, records them as boolean rows, and formats
 * the matching numbers into one string with " + " between areas.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直选（单区或前后两区）选号与校验
 */
public final class DirectSelectStrategy extends BetSelector {


    @Override
    public final void onItemClick(View view) {
        boolean needCheck = true;
        if (view.isSelected()) {
            view.setSelected(false);
            if (this.listener != null) {
                this.listener.onTouzhuCountChange();
            }
        } else {
            List<List<View>> allButtons = this.model.getNumberButtons();
            // With two areas, only the area holding the clicked view gets the +1. Selecting the
            // view is left to checkSelectionLimit, which is called only when checkInput accepts
            // the projected counts.
            if (allButtons.size() == 2) {
                int firstSelected = LotteryUtils.countSelectedViews(allButtons.get(0));
                int secondSelected = LotteryUtils.countSelectedViews(allButtons.get(1));
                int firstCount = firstSelected + (allButtons.get(0).contains(view) ? 1 : 0);
                int secondCount = secondSelected + (allButtons.get(1).contains(view) ? 1 : 0);
                if (checkInput(firstCount, secondCount)) {
                    checkSelectionLimit(firstCount, secondCount, view);
                }
            } else {
                List<View> viewList = allButtons.get(0);
                // Single area: the +1 counts the pending click. Two limits apply in order: first
                // the raw selection cap getMaxSelectCount(), then the bet count for the first-area
                // pick count against getMaxBetCount().
                int count = LotteryUtils.countSelectedViews(viewList) + 1;
                if (count > this.model.getMaxSelectCount()) {
                    needCheck = false;
                    // The cap value is formatted into the tip_max_select string resource.
                    String message = String.format(CaipiaoApplication.getInstance().getApplicationContext()
                        .getString(R.string.tip_max_select), new Object[] { Integer.valueOf(this.model.getMaxSelectCount()) });
                    if (this.listener != null) {
                        this.listener.onCheck(message);
                    }
                } else if (LotteryUtils.countCombinations(count, this.model.getFirstAreaPickCount()) > this.model.getMaxBetCount()) {
                    needCheck = false;
                    this.listener.onCheck(getLimitMessage());
                }
                if (needCheck) {
                    view.setSelected(true);
                    this.listener.onTouzhuCountChange();
                }
            }
        }
    }

    @Override
    public final BetTicket createTicket() {
        List<List<Boolean>> selections = new ArrayList();

        // plist holds positions in the first-area list; they set the boolean row and pick the
        // display strings.
        int[] plist = LotteryUtils.randomSample(model.getFirstAreaNumbers().size(), model.getFirstAreaPickCount());
        List<Boolean> firstSelections = new ArrayList();
        for (int i = 0; i < model.getFirstAreaNumbers().size(); i++) {
            firstSelections.add(Boolean.valueOf(false));
        }
        for (int i = 0; i < plist.length; i++) {
            firstSelections.set(plist[i], Boolean.valueOf(true));
        }
        selections.add(firstSelections);
        List<String> firstSelectedRows = LotteryUtils.selectByIndexes(model.getFirstAreaNumbers(), plist);

        // A second area counts only if its number list is non-null and non-empty. This flag also
        // becomes the ticket's selected state.
        boolean isSelected2 = (model.getSecondAreaNumbers() != null) && (model.getSecondAreaNumbers().size() > 0);
        List<String> secondSelectedRows = null;
        int[] blist;
        if (isSelected2) {
            blist = LotteryUtils.randomSample(model.getSecondAreaNumbers().size(), model.getSecondAreaPickCount());
            secondSelectedRows = LotteryUtils.selectByIndexes(model.getSecondAreaNumbers(), blist);
            List<Boolean> secondSelections = new ArrayList();
            for (int i = 0; i < model.getSecondAreaNumbers().size(); i++) {
                secondSelections.add(Boolean.valueOf(false));
            }
            for (int i = 0; i < blist.length; i++) {
                secondSelections.set(blist[i], Boolean.valueOf(true));
            }
            selections.add(secondSelections);
        }
        // The separator is a space only when the first picked number is two characters long, e.g.
        // "03 17 22"; single-character numbers run together, e.g. "372". The second area reuses
        // the same separator.
        String separator = firstSelectedRows.get(0).length() == 2 ? " " : "";
        String s = "";
        for (int i = 0; i < firstSelectedRows.size(); i++) {
            if (i == firstSelectedRows.size() - 1) {
                s = s + firstSelectedRows.get(i);
            } else {
                s = s + firstSelectedRows.get(i) + separator;
            }
        }
        s = LotteryUtils.passThrough(s);
        if (secondSelectedRows != null) {
            // Areas are joined with " + ", e.g. "03 17 22 + 05".
            s = s + " + ";
            for (int i = 0; i < secondSelectedRows.size(); i++) {
                if (i == secondSelectedRows.size() - 1) {
                    s = s + secondSelectedRows.get(i);
                } else {
                    s = s + secondSelectedRows.get(i) + separator;
                }
            }
        }
        s = LotteryUtils.passThrough(s);
        BetTicket result = newTicket();
        result.setSelected(isSelected2);
        result.setNumber(s);
        result.setSelections(selections);
        return result;
    }

    @Override
    public final int countCombinations() {
        int count = 0;
        List<List<View>> regions = this.model.getNumberButtons();
        if (regions.size() == 2) {
            int firstSelected = LotteryUtils.countSelectedViews((List) regions.get(0));
            int secondSelected = LotteryUtils.countSelectedViews((List) regions.get(1));
            // Zero unless both areas meet their pick counts; otherwise the per-area combination
            // counts are multiplied.
            if ((firstSelected >= this.model.getFirstAreaPickCount()) && (secondSelected >= this.model.getSecondAreaPickCount())) {
                count = LotteryUtils.countCombinations(firstSelected, this.model.getFirstAreaPickCount())
                    * LotteryUtils.countCombinations(secondSelected, this.model.getSecondAreaPickCount());
            }
        } else {
            int selectedCount = LotteryUtils.countSelectedViews((List) regions.get(0));
            if (selectedCount >= this.model.getFirstAreaPickCount()) {
                count = LotteryUtils.countCombinations(selectedCount, this.model.getFirstAreaPickCount());
            }
        }
        return count;
    }

    @Override
    public final String getSelectionCode() {
        return null;
    }
}
