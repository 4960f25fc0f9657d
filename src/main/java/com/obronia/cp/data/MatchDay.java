/*
 * Represents one day of matches parsed from JSON, with the day's key, weekday text, issue id and
 * display flags for visibility and expansion. BetSlip2 uses copy to build filtered days and fills
 * their matches list itself.
 */
package com.obronia.cp.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MatchDay {
    private String dayKey;
    private String dayOfWeekStr;
    private int matchCount;
    private int issueId;
    private boolean visible = true;
    private boolean expanded;
    /**
     * Package-private so BetSlip2 and TicketOrder can read and fill it directly.
     */
    List matches;

    /**
     * The matches array must be present: a missing one leaves jArray null and length() throws.
     * Each entry is parsed with the given gameType and added in array order.
     */
    public static MatchDay fromJson(final JSONObject json, final int gameType) {
        final ArrayList list = new ArrayList();
        final MatchDay day = new MatchDay();

        final JSONArray jArray = json.optJSONArray("matches");
        final int length = jArray.length();
        for (int i = 0; i < length; i++) {
            final SportMatch match = SportMatch.parseMatch(jArray.optJSONObject(i), gameType);
            list.add(match);
        }
        day.matches = list;
        day.dayKey = json.optString("dayKey");
        day.dayOfWeekStr = json.optString("dayOfWeekStr");
        day.matchCount = json.optInt("matchCount");
        day.issueId = json.optInt("issueId");
        return day;
    }

    /**
     * Copies every field except matches and matchCount; the copy's matches stays null, which
     * BetSlip2.applySelections relies on to drop days without a kept match.
     */
    public MatchDay copy() {
        final MatchDay day = new MatchDay();
        day.setDayKey(dayKey);
        day.setDayOfWeekStr(dayOfWeekStr);
        day.setIssueId(issueId);
        day.setVisible(visible);
        day.setExpanded(expanded);
        return day;
    }

    public void setMatchCount(final int count) {
        matchCount = count;
    }

    public void setDayKey(final String dayKey) {
        this.dayKey = dayKey;
    }

    public void setMatches(final List matches) {
        this.matches = matches;
    }

    public void setExpanded(final boolean expand) {
        expanded = expand;
    }

    public void setIssueId(final int issueId) {
        this.issueId = issueId;
    }

    public void setDayOfWeekStr(final String dayOfWeekStr) {
        this.dayOfWeekStr = dayOfWeekStr;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isVisible() {
        return visible;
    }

    public List<SportMatch> getMatches() {
        return matches;
    }

    public String getDayKey() {
        return dayKey;
    }

    public String getDayOfWeekStr() {
        return dayOfWeekStr;
    }

    /**
     * Counts the list rather than returning matchCount, so it is 0 while matches is null.
     */
    public int getMatchCount() {
        return matches == null ? 0 : matches.size();
    }

    public int getIssueId() {
        return issueId;
    }
}
