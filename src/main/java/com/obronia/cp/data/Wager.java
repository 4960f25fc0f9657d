/*
 * Holds one wager: bet content, game type, way type, times, an open flag and public amount fields.
 * getBonus and getBonusDisplay both read the application's current number string and hand it, with
 * gameType and betContent, to LotteryUtils, so those two setters should run before either call.
 */
package com.obronia.cp.data;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.util.LotteryUtils;

import java.io.Serializable;

public final class Wager implements Serializable {
    private String betContent;
    private int gameType;
    private boolean open = true;
    /**
     * Defaults to 1, as open defaults to true, for a new wager.
     */
    private int times = 1;
    private int wayType;
    public long[] minAmounts;
    public long[] maxAmounts;
    public long[] shares;
    public Long bonusLimit;
    public String unit = "0";
    public Long amount;

    /**
     * Each amount array is created with two zeroed slots, so callers can write indexes 0 and 1
     * without allocating.
     */
    public Wager() {
        shares = new long[2];
        minAmounts = new long[2];
        maxAmounts = new long[2];
    }

    public void setWayType(final int type) {
        wayType = type;
    }

    public void setBetContent(final String content) {
        betContent = content;
    }

    public void setOpen(final boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public int getWayType() {
        return wayType;
    }

    public void setTimes(final int times) {
        this.times = times;
    }

    public String getBetContent() {
        return betContent;
    }

    public void setGameType(final int gameType) {
        this.gameType = gameType;
    }

    public int getTimes() {
        return times;
    }

    public int getGameType() {
        return gameType;
    }

    public long getBonus() {
        final String numStr = CaipiaoApplication.getInstance().getNumberSource().getNumberString();
        return LotteryUtils.addOffsetToNumber(numStr, gameType, betContent);
    }

    public String getBonusDisplay() {
        final String numStr = CaipiaoApplication.getInstance().getNumberSource().getNumberString();
        return LotteryUtils.getRemainderText(numStr, gameType, betContent);
    }
}
