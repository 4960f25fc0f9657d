/*
 * Holds one winning record parsed from a JSON object: lottery name, prize, user name, time text
 * and scheme id. fromJson reads every key with org.json's opt getters, so a missing key gives an
 * empty string or 0 instead of throwing.
 */
package com.obronia.cp.data;

import org.json.JSONObject;

/**
 * 中奖记录
 */
public final class WinRecord {

    private String userName;

    /** 时间 */
    private String timeDesc;

    /** 金额 */
    private Integer prize;

    /**
     * Like prize, this is boxed, but fromJson always fills it, so neither is null after fromJson.
     */
    private Integer schemeId;

    private String lotteryName;

    public static WinRecord fromJson(JSONObject json) {

        WinRecord item  = new WinRecord();
        item.lotteryName = json.optString("lotteryName");
        item.prize = json.optInt("prize"); // 收获
        item.userName = json.optString("userName");
        item.timeDesc   = json.optString("timeDesc");
        item.schemeId = json.optInt("schemeId");
        return item;
    }

    public String getUserName() {

        return userName;
    }

    public String getTimeDesc() {

        return timeDesc;
    }

    public Integer getPrize() {
        return prize;
    }

    public Integer getSchemeId() {
        return schemeId;
    }

    public String getLotteryName() {

        return lotteryName;
    }

}
