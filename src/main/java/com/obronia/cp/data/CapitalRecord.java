/*
 * Holds one account fund entry parsed from JSON: amounts in and out, the resulting balance, a
 * frozen amount, type codes, detail text and creation time. parse fills each field from the key of
 * the same name, and missing money fields fall back to 0. The getters only read the stored values
 * back.
 */
package com.obronia.cp.data;

import com.obronia.cp.util.LotteryUtils;

import org.json.JSONObject;

public final class CapitalRecord {
    private double balance;
    private int capitalType;
    private String createTime;
    private int id;
    private double in;
    private double out;
    private String type;
    private double capitalFrozen;
    private String detail;
    public static CapitalRecord parse(JSONObject json)
    {
        CapitalRecord record = new CapitalRecord();
        record.balance = json.optDouble("balance",0);
        record.in = json.optDouble("in",0);
        record.id = json.optInt("id");
        record.out = json.optDouble("out",0);
        record.type = json.optString("type");
        record.createTime = json.optString("createTime");
        record.capitalType = json.optInt("capitalType");
        record.detail = json.optString("detail");
        // capitalFrozen is read only when the key is present and not JSON null; otherwise it keeps
        // its default of 0.
        if(!json.isNull("capitalFrozen"))
        {
            record.capitalFrozen = json.optDouble("capitalFrozen",0);
        }
        return record;
    }
    public final String getDetail()
    {
        return detail;
    }
    public final int getId()
    {
        return id;
    }
    public final double getCapitalFrozen()
    {
        return capitalFrozen;
    }
    public final int getCapitalType()
    {
        return capitalType;
    }
    public final String getType()
    {
        return type;
    }
    public final String getCreateTimeText()
    {
        // Shows only the part of createTime that LotteryUtils.firstWord returns, not the full
        // stored text.
        String text = LotteryUtils.firstWord(createTime);
        return text;
    }
    public final double getIn()
    {
        return in;
    }
    public final double getOut()
    {
        return out;
    }
    public final double getBalance()
    {
        return balance;
    }

    /** The id of this detail entry, by which the server finds its scheme. */
    public final int getSchemeDetailId() {
        return getId();
    }
}
