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

    /** A quiz participant's stake (a number): shown in the number column, as betSp. */
    public final void setBetVal(final double val) {
        setBetSp(val);
    }

    /** A quiz participant's join time: shown in the last column, as isHit. */
    public final void setJoinTime(final String joinTime) {
        this.joinTime = joinTime;
        setIsHit(joinTime);
    }

    public final void setRewardType(final int rewardType) {
        this.rewardType = rewardType;
    }

    public final void setUserId(final int userId) {
        this.userId = userId;
    }

    /** A quiz participant's name: shown masked in the name column, as betVal. */
    public final void setUserName(final String userName) {
        this.userName = userName;
        setBetVal(userName);
    }
}
