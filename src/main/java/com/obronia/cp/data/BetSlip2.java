/*
 * Keeps a list of match days and a league filter for it. parseSelections turns the comma-separated
 * league codes into Selection2 entries, carrying over the checked state of entries that already
 * existed; applySelections then writes checked flags and builds filteredDays, copies of the days
 * holding only matches of checked leagues. getDisplayDays chooses between the filtered and the
 * full list, and getSelectedMatches, clearSelectedFlags and TicketOrder read through it.
 * setMatchDays must come before countSelected or applySelections, which walk matchDays without a
 * null check.
 */
package com.obronia.cp.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BetSlip2 {
    private String note = "";
    private String selectionCodes = "";
    private List matchDays;
    /**
     * Match count from the latest countSelected; applySelections adds to it without zeroing it
     * first.
     */
    private int selectedCount;
    /**
     * Set to true in parseSelections and applySelections when any entry is unchecked; no method
     * here sets it back to false.
     */
    private boolean filtered;
    private List selections;
    /**
     * Built by applySelections; getDisplayDays returns it only while filtered is true.
     */
    private List filteredDays;

    /**
     * Maps each league text to a checked flag and counts the matches, over all match days, whose
     * league maps to true. With useSelections false the flags come from the argument by index, so
     * it must be at least as long as this.selections; otherwise they come from each Selection2. A
     * league missing from the map yields null, whose unboxing throws; the catch then skips only
     * the rest of that day.
     */
    public int countSelected(final List selections, final boolean useSelections) {
        final Map map = new HashMap();
        if (!useSelections) {
            for (int i = 0; i < this.selections.size(); i++) {
                final Selection2 cur = (Selection2) this.selections.get(i);
                map.put(cur.getText(), (Boolean) selections.get(i));
            }
        } else {
            for (final Object num : this.selections) {
                final Selection2 sel = (Selection2) num;
                map.put(sel.getText(), sel.getChecked());
            }
        }

        selectedCount = 0;
        for (final Object day : matchDays) {
            final List matches = ((MatchDay) day).matches;
            try {
                for (final Object match : matches) {
                    final SportMatch sportMatch = (SportMatch) match;
                    final String league = sportMatch.getLeagueName();
                    final Boolean checked = (Boolean) map.get(league);
                    if (checked) {
                        selectedCount++;
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return selectedCount;
    }

    public List getSelections() {
        return selections;
    }

    /**
     * A null codes argument only sets selectionCodes to null and leaves the selections as they
     * were.
     */
    public void parseSelections(final String codes) {
        this.selectionCodes = codes;
        if (codes != null) {
            final List newSelections = new ArrayList();
            final String[] selectCodes = codes.split(",");
            for (int i = 0; i < selectCodes.length; i++) {
                final String code = selectCodes[i];
                final Selection2 selection = new Selection2();
                selection.setText(code);
                newSelections.add(selection);
            }
            if (selections == null || selections.size() == 0) {
                selections = newSelections;
            } else {
                // Copies the checked flag from each old entry to the new entry with the same text:
                // old A unchecked and new codes A,B give a new A unchecked and a B in the state a
                // new Selection2 starts with.
                for (final Object sel : selections) {
                    final Selection2 old = (Selection2) sel;
                    for (final Object newCur : newSelections) {
                        final Selection2 item = (Selection2) newCur;
                        if (item.getText() != null && item.getText().equals(old.getText())) {
                            item.setChecked(old.getChecked());
                        }
                    }
                }
                selections = newSelections;
            }

            // Stops at the first unchecked entry; if every entry is checked, filtered keeps its
            // previous value.
            for (final Object select : selections) {
                final Selection2 selection = (Selection2) select;
                if (!selection.getChecked()) {
                    filtered = true;
                    return;
                }
            }
        }
    }

    /**
     * checkedRet is matched to selections by index and must not be longer than it. If every entry
     * ends up checked and filtered was never set, filteredDays is left as it was and the full list
     * stays on display.
     */
    public void applySelections(final List checkedRet) {
        if (selections == null) {
            return;
        }
        for (int i = 0; i < checkedRet.size(); i++) {
            ((Selection2) selections.get(i)).setChecked(((Boolean) checkedRet.get(i))
                    .booleanValue());
        }

        for (final Iterator iterator = selections.iterator(); iterator.hasNext(); ) {
            final Selection2 curX = (Selection2) iterator.next();
            if (!curX.getChecked()) {
                filtered = true;
                break;
            }
        }

        if (!filtered) {
            return;
        }
        // League text to checked flag, looked up for each match below; a league absent from it
        // fails on unboxing.
        final Map filterMap = new HashMap();
        for (final Iterator iterator = selections.iterator(); iterator.hasNext(); ) {
            final Selection2 cur = (Selection2) iterator.next();
            filterMap.put(cur.getText(), cur.getChecked());
        }

        filteredDays = new ArrayList();
        MatchDay newDay;
        for (final Iterator iterator1 = matchDays.iterator(); iterator1.hasNext(); ) {
            final MatchDay day = (MatchDay) iterator1.next();
            final List matches = day.matches;
            // The copy starts with matches null, so a day only gains a list once one of its
            // matches passes, and days with none are dropped. A day with one league-A and one
            // league-B match, with only A checked, appears holding just the A match.
            newDay = day.copy();
            final Iterator iterator2 = matches.iterator();
            do {
                if (!iterator2.hasNext()) {
                    break;
                }
                final SportMatch sportMatch = (SportMatch) iterator2.next();
                final String leagueName = sportMatch.getLeagueName();
                final Boolean checked = (Boolean) filterMap.get(leagueName);
                if (checked) {
                    selectedCount++;
                    if (newDay.matches == null) {
                        newDay.matches = new ArrayList();
                    }
                    newDay.matches.add(sportMatch);
                }
            } while (true);
            if (newDay != null && newDay.matches != null) {
                filteredDays.add(newDay);
            }
        }
    }

    public String getNote() {
        return note;
    }

    public void setNote(final String note) {
        this.note = note;
    }

    public void setMatchDays(final List matchDays) {
        this.matchDays = matchDays;
    }

    public String getSelectionCodes() {
        return selectionCodes;
    }

    public void setSelectionCodes(final String selectionCodes) {
        this.selectionCodes = selectionCodes;
    }

    /**
     * Clears the selections of every match when the given list is null or empty. Otherwise a match
     * keeps its selections only when some match in the list has an equal match code; the rest are
     * cleared. Any exception, such as a day with a null matches list, is printed and ends the
     * pass.
     */
    public void syncMatches(final List matches) {
        try {
            if (matchDays == null) {
                return;
            }
            if (matches == null || matches.size() == 0) {
                for (final Object matchDay : matchDays) {
                    final MatchDay day = (MatchDay) matchDay;
                    final List currentMatches = day.matches;
                    for (final Object curMatch : currentMatches) {
                        final SportMatch curSM = (SportMatch) curMatch;
                        curSM.clearSelections();
                    }
                }
                return;
            }

            for (final Object matchDay1 : matchDays) {
                final MatchDay day = (MatchDay) matchDay1;
                final List currentMatches = day.matches;
                for (final Object curMatch : currentMatches) {
                    SportMatch curSM = (SportMatch) curMatch;
                    boolean existed = false;
                    for (final Object match1 : matches) {
                        final SportMatch match = (SportMatch) match1;
                        if (match.getMatchCode() != null && match.getMatchCode().equals(curSM.getMatchCode())) {
                            existed = true;
                            curSM = match;
                        }
                    }
                    if (!existed) {
                        curSM.clearSelections();
                    }
                }

            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public List<MatchDay> getDisplayDays() {
        if (filtered && filteredDays != null) {
            return filteredDays;
        }
        return matchDays;
    }

    /**
     * Collects, in display order, each match whose selection list contains true. Returns null when
     * there are no days to display or when any step throws.
     */
    public List getSelectedMatches() {
        try {
            final List list = new ArrayList();
            final List dayList = getDisplayDays();
            if (dayList != null) {
                final int size = dayList.size();
                for (int i = 0; i < size; ++i) {
                    for (int j = 0; j < ((MatchDay) dayList.get(i)).matches.size(); ++j) {
                        if (((SportMatch) ((MatchDay) dayList.get(i)).matches.get(j))
                                .getSelections().contains(true)) {
                            list.add((SportMatch) ((MatchDay) dayList.get(i)).matches.get(j));
                        }
                    }
                }
                return list;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets the first three selection flags to false for every match that has one checked; a
     * selection list shorter than three throws, and the catch ends the whole pass.
     */
    public void clearSelectedFlags() {
        try {
            final List dayList = getDisplayDays();
            final int size = dayList.size();
            for (int i = 0; i < size; ++i) {
                for (int j = 0; j < ((MatchDay) dayList.get(i)).matches.size(); ++j) {
                    if (((SportMatch) ((MatchDay) dayList.get(i)).matches.get(j)).getSelections()
                            .contains(true)) {
                        final List checkBoxes = ((SportMatch) ((MatchDay) dayList.get(i)).matches
                                .get(j)).getSelections();
                        for (int k = 0; k < 3; ++k) {
                            checkBoxes.set(k, false);
                        }
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public List getMatchDays() {
        return matchDays;
    }

    public void setMatches(final List<MatchDay> matches) {
        setMatchDays(matches);
    }

    /** The leagues offered in the filter, comma-separated as the server sent them. */
    public void setSels(final String sels) {
        parseSelections(sels);
    }

    /** The match days the slip holds now, before a reload replaces them. */
    public List getCurrentSels() {
        return getMatchDays();
    }

    /** The leagues the list is filtered to; kept as the slip's note. */
    public void setLeagues(final String leagues) {
        setNote(leagues);
    }
}
