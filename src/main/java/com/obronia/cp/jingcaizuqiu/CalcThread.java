/*
 * Background thread that totals the activity's checked parlay bets into a bet count and a bonus
 * range, then hands the text to the UI through the activity's handler. run refreshes
 * checkedMatches and adds each bet's result count into playType. It takes the smallest lower bonus
 * and the sum of the upper bonuses, scales both by the multiple, and posts a ResultUpdater
 * carrying the formatted range.
 */
package com.obronia.cp.jingcaizuqiu;

import com.obronia.cp.jingcaizuqiu.parlay.ParlayBet;

import java.util.List;

final class CalcThread extends Thread {
    final JincaiEnsureActivity activity;
    public boolean running = true;

    public final void run() {
        activity.checkedMatches = activity.getCheckedItems();
        running = true;
        // When getCheckedItems returns null, nothing is posted and the shown values stay as they
        // were.
        if (activity.checkedMatches != null) {
            activity.playType = 0;

            // Every bet computes against these same selected-match lists, and its count is read
            // before clearResults drops the results.
            List<List<String>> local = activity.getSelectedMatches();
            double aTemp = 0;
            double minOdds = Double.MAX_VALUE;
            for (ParlayBet bet : (List<ParlayBet>) activity.checkedMatches) {
                bet.computeResults(local);
                activity.playType += bet.getResultCount();
                bet.clearResults();
                double[] arrayOfDouble = bet.getBonusRange();
                if (arrayOfDouble[0] < minOdds) {
                    minOdds = arrayOfDouble[0];
                }
                aTemp += arrayOfDouble[1];
            }
            // With no bets the loop leaves minOdds at Double.MAX_VALUE, so both ends are forced to
            // 0 and the text becomes a single formatted 0.
            if (activity.checkedMatches.size() == 0) {
                minOdds = 0;
                aTemp = 0;
            }
            try {
                // An empty input means multiple 1. If other input does not parse, the previous multiple is kept.
                activity.multiple = Integer.valueOf(activity.multipleInput.getText().toString().trim());
            } catch (Exception e) {
                if (activity.multipleInput.getText().toString().trim().length() == 0) {
                    activity.multiple = 1;
                }
                e.printStackTrace();
            }
            String text = "";
            // Example: ranges [1.5, 3.0] and [2.0, 4.0] with multiple 2 give 1.5*2 and 7.0*2,
            // shown as the formatted 3 and 14 joined by "~".
            if (minOdds == aTemp) {
                text = activity.decimalFormat.format(minOdds * activity.multiple);
            } else {
                text = activity.decimalFormat.format(minOdds * activity.multiple) + "~" + activity.decimalFormat.format(aTemp * activity.multiple);
            }
            activity.handler.post(new ResultUpdater(this, text));
        }
    }

    CalcThread(JincaiEnsureActivity activity) {
        this.activity = activity;
    }
}
