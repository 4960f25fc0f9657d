/*
 * Holds one leg of a Combination: the match code, team id and week name, the sps and ante-name
 * arrays, and the SportMatch it was matched to. Combination.parseAnteMatch fills every field
 * through the setters and assigns match directly.
 */
package com.obronia.cp.data;

public final class AnteMatch {
    private String matchCode;
    private String teamId;
    private String weekName;
    private String[] sps;
    private String[] anteNames;
    /**
     * Fixed at construction: the combination this leg was parsed into.
     */
    final Combination combination;
    /**
     * Package-private; stays null when no SportMatch with an equal match code was found.
     */
    SportMatch match;

    public AnteMatch(final Combination combination) {
        this.combination = combination;
    }

    public String getMatchCode() {
        return matchCode;
    }

    public void setMatchCode(final String matchCode) {
        this.matchCode = matchCode;
    }

    public void setSps(final String[] sps) {
        this.sps = sps;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(final String weekName) {
        this.weekName = weekName;
    }

    public void setAnteNames(final String[] anteNames) {
        this.anteNames = anteNames;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(final String teamId) {
        this.teamId = teamId;
    }

    public String[] getSps() {
        return sps;
    }

    public String[] getAnteNames() {
        return anteNames;
    }

    public SportMatch getMatch() {
        return match;
    }
}
