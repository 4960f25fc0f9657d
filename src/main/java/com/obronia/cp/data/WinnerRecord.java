/*
 * Holds one row of a winners list parsed from a JSON object: nickname, amount, date text, share,
 * prize text and participant id. fromJson reads each key with org.json's opt getters and gives
 * money and proportion an explicit default of 0, so missing keys never throw.
 */
package com.obronia.cp.data;

import org.json.JSONObject;

/**
 * 中奖榜
 */

public final class WinnerRecord {

    /**昵称*/
    private String userName;

    /** 金额 */
    private double money;

    /** 日期 */
    private String  datetime;

    /** 占比 */
    private double proportion;

    /** 收获奖金 */
    private String prize;

    private int participantId;

    public static WinnerRecord fromJson(JSONObject json) {
        WinnerRecord item  = new WinnerRecord();
        item.datetime = json.optString("datetime");
        item.money = json.optDouble("money", 0);
        // Kept as text, unlike the numeric prize of WinRecord.
        item.prize = json.optString("prize"); //收获
        item.proportion = json.optDouble("proportion", 0);  //占比
        item.userName = json.optString("userName");
        item.participantId   = json.optInt("participantId");
        return item;

    }

    public String getUserName() {

        return userName;
    }


    public int getParticipantId() {

        return participantId;
    }

    public double getMoney() {

        return money;
    }

    public String getDatetime() {

        return datetime;
    }

    public double getProportion() {

        return proportion;
    }

    public String getPrize() {

        return prize;
    }

}
