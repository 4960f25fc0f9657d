package com.obronia.cp.data;

/**
 * Mutable holder for one bet value, its odds (betSp), a code, a count and the hit text. Fields
 * keep Java defaults until set.
 */
public final class BetDetail {
    private String betVal;
    private double betSp;
    private int code;
    private String isHit;
	private int count;
    public final String getBetVal()
    {
        return betVal;
    }
    public final void setBetSp(final double betSp)
    {
        this.betSp = betSp;
    }
    public final void setCount(final int count)
    {
        this.count = count;
    }
    public final void setBetVal(final String val)
    {
        betVal = val;
    }
    public final double getBetSp()
    {
        return betSp;
    }
    public final void setCode(int code)
    {
        this.code = code;
    }
    public final void setIsHit(String isHit)
    {
        this.isHit = isHit;
    }
    public final String getIsHit()
    {
        return isHit;
    }

    private String joinTime;
    private int rewardType;
    private int userId;
    private String userName;

    /** The stake as the server sends it, a number. */
    public final void setBetVal(final double val) {
        setBetVal(String.valueOf(val));
    }

    public final void setJoinTime(final String joinTime) {
        this.joinTime = joinTime;
    }

    public final void setRewardType(final int rewardType) {
        this.rewardType = rewardType;
    }

    public final void setUserId(final int userId) {
        this.userId = userId;
    }

    public final void setUserName(final String userName) {
        this.userName = userName;
    }
}
