/*
 * Background thread that rebuilds the fragment's match list from fragment.response and carries
 * over the user's earlier state. Each parsed day takes its visibility from the earlier data held
 * for the current sels, and each match takes its confirmed flag and selections. Whatever happens,
 * it then posts JincaiRefreshRunnable, and 300 ms later HideLoadingRunnable, to the fragment's
 * handler so the UI work runs there.
 */
package com.obronia.cp.fragment;

import java.util.ArrayList;
import java.util.List;

import com.obronia.json.JsonArrayWrapper;
import com.obronia.cp.data.MatchDay;
import com.obronia.cp.data.SportMatch;

final class JincaiLoadThread extends Thread {
    final JincaiZuqiuFragment fragment;
    
    /**
     * Starts true, so a thread not yet started already reads as running; only the end of run
     * clears it.
     */
    public boolean running = true;

    JincaiLoadThread(JincaiZuqiuFragment jincaiZuqiuFragment) { 
        this.fragment = jincaiZuqiuFragment;
    }

    @Override
    public final void run() {
        running = true;
        try {
            // With no response the list data is left untouched, but the refresh and hide runnables
            // are still posted.
            if (null != fragment.response) {
                fragment.mJincaizuqiuListData.setSels(fragment.response.optString("sels", ""));
                fragment.mJincaizuqiuListData.setLeagues(fragment.response.optString("leagues", ""));

                JsonArrayWrapper array = fragment.response.getArray("data");
                List<MatchDay> currentList = new ArrayList<MatchDay>();
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    final MatchDay fromJson = MatchDay.fromJson(
                        array.getObject(i), 200);
                    // Earlier data for the same day under the current sels; null means the freshly
                    // parsed day is kept as it is.
                    final MatchDay obj = fragment.getPreJincaiData(fragment.mJincaizuqiuListData.getCurrentSels(), fromJson);
                    if (obj != null) {
                        fromJson.setVisible(obj.isVisible());
                        // Matches are paired by position over the shorter list; e.g. 5 new and 3
                        // old matches copy state into the first 3 new ones only.
                        final int matchsize = Math.min(fromJson.getMatches().size(), obj.getMatches().size());

                        for (int j = 0; j < matchsize; j++) {
                            final SportMatch sportMatch = obj.getMatches().get(j);
                            final int selectionsize = sportMatch.getSelections().size();

                            final List<Boolean> selections = sportMatch.getSelections();
                            (fromJson.getMatches().get(j))
                                .setConfirmed(sportMatch.isConfirmed());
                            // Indexes come from the old match's selection count; if the new match
                            // has fewer, set throws, the outer catch prints it, and setMatches is
                            // skipped, so the previous list stays.
                            for (int k = 0; k < selectionsize; k++) {
                                fromJson.getMatches().get(j).getSelections()
                                    .set(k, selections.get(k));
                            }
                        }
                    }
                    currentList.add(fromJson);
                }
                fragment.mJincaizuqiuListData.setMatches(currentList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted whether or not parsing failed, so the list always refreshes and the loading
        // indicator always hides.
        fragment.handler.post(new JincaiRefreshRunnable(this));
        fragment.handler.postDelayed(new HideLoadingRunnable(this), 300L);
        running = false;
    }
}
