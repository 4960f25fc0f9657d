/*
 * Describes a ticket order built from selected SportMatches, with multiple, bet count and prize
 * list. toJson turns each match into an object with type, matchCode, dan and choose. getIssueIds
 * and getIssueNames look up the application-wide BetSlip2 that saveBetSlip stores, find the
 * display days holding an order match, and join their issue ids or day keys. setMatches must be
 * called before toJson or getTypeNames, which walk matches without a null check.
 */
package com.obronia.cp.data;

import com.obronia.base.CaipiaoApplication;
import com.obronia.json.JsonArrayWrapper;
import com.obronia.json.JsonResponse;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class TicketOrder implements Serializable {
    private int multiple;
    private int betCount;
    private List prizeList;
    List matches;

    public static void saveBetSlip(final BetSlip2 bet) {
        CaipiaoApplication.getInstance().setBetSlip(bet);
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(final int multiple) {
        this.multiple = multiple;
    }

    public void setMatches(final List matches) {
        this.matches = matches;
    }

    public String toJson() {
        final JsonArrayWrapper array = new JsonArrayWrapper();
        for (final Object match2 : matches) {
            final SportMatch match = (SportMatch) match2;
            final JsonResponse json = new JsonResponse();
            json.put("type", SportMatch.getTypeCode());
            json.put("matchCode", match.getMatchCode());
            json.put("dan", match.isConfirmed() ? 1 : 0);
            json.put("choose", match.getSelectionText());
            array.put(json);
        }
        return array.toString();
    }

    public void setBetCount(final int betCount) {
        this.betCount = betCount;
    }

    public void setPrizeList(final List prizeList) {
        this.prizeList = prizeList;
    }

    /**
     * getTypeCode is static and takes no match, so every pass adds the same code and the set keeps
     * one entry; the result is that code, or an empty string when matches is empty.
     */
    public String getTypeNames() {
        final LinkedHashSet name = new LinkedHashSet();
        final List matchesList = matches;
        for (int i = 0; i < matchesList.size(); i++) {
            name.add(SportMatch.getTypeCode());
        }
        final Iterator iterator = name.iterator();
        final StringBuffer buffer = new StringBuffer();
        while (iterator.hasNext()) {
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append((String) iterator.next());
        }
        return buffer.toString();
    }

    /**
     * Returns null without a saved bet slip or with matches unset. Only the slip's display days
     * are searched, so while its filter is active, days outside filteredDays never match. The set
     * keeps first-seen order and drops repeats: with day 101 holding X and Y and day 102 holding
     * Z, an order of X and Y gives 101, and one of X and Z gives 101,102.
     */
    public String getIssueIds() {
        final BetSlip2 betSlip = CaipiaoApplication.getInstance().getBetSlip();
        if (betSlip != null && matches != null) {
            final LinkedHashSet issueIds = new LinkedHashSet();
            final List displayDays = betSlip.getDisplayDays();
            for (final Object displayDay : displayDays) {
                final MatchDay day = (MatchDay) displayDay;
                final List dayMatches = day.matches;
                for (final Object dayMatch : dayMatches) {
                    final SportMatch match = (SportMatch) dayMatch;

                    for (final Object match1 : matches) {
                        final SportMatch curM = (SportMatch) match1;
                        // Each order match needs a non-null code, since equals is called on it.
                        if (curM.getMatchCode().equals(match.getMatchCode())) {
                            issueIds.add(day.getIssueId() + "");
                        }
                    }
                }
            }
            final Iterator iterator = issueIds.iterator();
            final StringBuffer buffer = new StringBuffer();
            while (iterator.hasNext()) {
                if (buffer.length() > 0) {
                    buffer.append(",");
                }
                buffer.append((String) iterator.next());
            }
            return buffer.toString();
        }
        return null;
    }

    /**
     * Walks the slip the same way as getIssueIds but collects each day's dayKey instead of its
     * issue id.
     */
    public String getIssueNames() {
        final BetSlip2 betSlip = CaipiaoApplication.getInstance().getBetSlip();
        if (betSlip != null && matches != null) {
            final LinkedHashSet issueIds = new LinkedHashSet();
            final List displayDays = betSlip.getDisplayDays();
            for (final Object displayDay : displayDays) {
                final MatchDay day = (MatchDay) displayDay;
                final List dayMatches = day.matches;
                for (final Object dayMatch : dayMatches) {
                    final SportMatch match = (SportMatch) dayMatch;

                    for (final Object match1 : matches) {
                        final SportMatch curM = (SportMatch) match1;
                        if (curM.getMatchCode().equals(match.getMatchCode())) {
                            issueIds.add(day.getDayKey());
                        }
                    }
                }
            }
            final Iterator iterator = issueIds.iterator();
            final StringBuffer buffer = new StringBuffer();
            while (iterator.hasNext()) {
                if (buffer.length() > 0) {
                    buffer.append(",");
                }
                buffer.append((String) iterator.next());
            }
            return buffer.toString();
        }
        return null;
    }

    public List getMatches() {
        return matches;
    }

    public int getBetCount() {
        return betCount;
    }

    public List getPrizeList() {
        return prizeList;
    }
}
