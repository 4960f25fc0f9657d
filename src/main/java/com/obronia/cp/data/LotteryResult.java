/*
 * Mutable record of one draw or prize result, filled through setters, whose amount text depends on
 * the type code.
 */
package com.obronia.cp.data;

import com.obronia.cp.util.LotteryUtils;

public final class LotteryResult {
    private double amount;
    private int code;
    private int flag;
    private String display;
    private String issue;
    private int type;
    public final int getCode()
    {
        return code;
    }
    public final void setAmount(double amount)
    {
        this.amount = amount;
    }
    public final void setCode(final int code)
    {
        this.code = code;
    }
    public final void setIssue(final String s)
    {
        issue = s;
    }
    public final String getIssue()
    {
        return issue;
    }
    public final void setDisplay(final String display)
    {
        this.display = display;
    }
    public final void setType(int type)
    {
        this.type = type;
    }
    public final int getType()
    {
        return type;
    }
    public final void setFlag(int flag)
    {
        this.flag = flag;
    }
    public final double getAmount()
    {
        return amount;
    }
    // -1 marks an amount that is not yet known
    public final String getAmountText()
    {
        // Type 5 shows the amount as a whole number; other types go through
        // LotteryUtils.formatTwoDecimals. The (int) cast truncates toward zero, so any amount
        // above -2 and up to -1, such as -1.5, counts as unknown. With type 5, an amount of 12.7
        // shows as "12".
        if (5 == type) {
            return ("" + (int)amount).equals("-1") ? "不确定" : String.valueOf((int)amount);
        } else {
            return ((int)amount) == -1 ? "不确定" : LotteryUtils.formatTwoDecimals(amount);
        }
    }
    public final String getDisplay()
    {
        return display;
    }
    public final int getFlag()
    {
        return flag;
    }
}
