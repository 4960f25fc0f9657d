/*
 * Mutable bean for one score statistic: name, code, rank, rate, description, tip, subtitle, and a
 * maximum and minimum value. Each is set and read through plain setters and getters.
 */
package com.obronia.cp.data;

public final class ScoreStats {
    private String desc;
    private int rank;
    private double rate;
    private String tip;
    
    private String name;
    private String code;
    /**
     * maxValue and minValue are stored as given; nothing keeps the minimum at or below the
     * maximum.
     */
    private double maxValue;
    private double minValue;
    /**
     * subtitle can be set but has no getter in this class.
     */
    private String subtitle;
    
    public final double getMaxValue()
    {
        return maxValue;
    }
    public final void setMaxValue(double maxValue)
    {
        this.maxValue = maxValue;
    }
    public final void setRank(int rank)
    {
        this.rank = rank;
    }
    public final void setCode(String code)
    {
        this.code = code;
    }
    public final double getMinValue()
    {
        return minValue;
    }
    public final void setMinValue(double minValue)
    {
        this.minValue = minValue;
    }
    public final void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }
    public final String getCode()
    {
        return code;
    }
    public final void setRate(double rate)
    {
        this.rate = rate;
    }
    public final void setName(String name)
    {
        this.name = name;
    }
    public final String getName()
    {
        return name;
    }
    public final void setDesc(String desc)
    {
        this.desc = desc;
    }
    public final int getRank()
    {
        return rank;
    }
    public final void setTip(String tip)
    {
        this.tip = tip;
    }
    public final double getRate()
    {
        return rate;
    }
    public final String getDesc()
    {
        return desc;
    }
    public final String getTip()
    {
        return tip;
    }

}
