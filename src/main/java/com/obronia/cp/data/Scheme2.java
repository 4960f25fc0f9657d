/*
 * Holds one purchase scheme record parsed from JSON: the lottery, issue, amounts, prize, status
 * text, participation and scheme type. Most getters return stored values. getTypeLabel and
 * getLotteryName derive display text from those values.
 */
package com.obronia.cp.data;

import org.json.JSONObject;

public final class Scheme2 {
    private String issue;
    private int lotteryId;
    private String lotteryName;
    private String playTypeName;
    private double schemeAmount;
    private int schemeId;
    private String statusDesc;
    private int percent;
    private double prize;
    private int participantId;
    private double buyMoney;
    private int schemeType;
    private int countConsumeMoney;
    /**
     * initiateTime is public and is read directly, with no getter.
     */
    public String initiateTime;
    public static Scheme2 parse(JSONObject json)
    {
        Scheme2 scheme = new Scheme2();
        scheme.issue = json.optString("issue");
        scheme.lotteryId = json.optInt("lotteryId");
        scheme.lotteryName = json.optString("lotteryName");

        // Money fields fall back to 0 when their keys are missing, as do the int fields read with
        // optInt.
        scheme.schemeAmount = json.optDouble("schemeAmount",0);
        scheme.schemeId = json.optInt("schemeId");
        scheme.statusDesc = json.optString("statusDesc");
        scheme.percent = json.optInt("percent");
        scheme.initiateTime = json.optString("initiateTime");
        scheme.participantId = json.optInt("participantId");
        scheme.buyMoney = json.optDouble("buyMoney",0);
        scheme.prize = json.optDouble("prize",0);
        scheme.countConsumeMoney = json.optInt("countConsumeMoney");
        scheme.schemeType = json.optInt("schemeType");

        scheme.playTypeName = json.optString("playTypeName");

        return scheme;
    }
    public final String getPlayTypeName()
    {
        return playTypeName;
    }

    /**
     * Maps schemeType 100 and 101 to "代购", 102 to "代购追号", 200 and 201 to "合买", and 202 to "合买追号".
     * Any other code keeps the default "代购".
     */
    public final String getTypeLabel()
    {
        String label = "代购";
        switch(schemeType)
        {
            case 100:
                label = "代购";
                break;
            case 101:
                label="代购";
                break;
            case 102:
                label="代购追号";
                break;
            case 200:
                label = "合买";
                break;
            case 201:
                label="合买";
                break;
            case 202:
                label="合买追号";
                break;
        }
        // The participant prefix is applied first, so it blocks the "发起" prefix. Type 202 with
        // participantId 0 gives "发起合买追号"; with participantId 5 it gives "参与合买追号".
        if(participantId > 0)
        {
            label = "参与" + label;
        }
        if(label.startsWith("合买"))
        {
            label = "发起" + label;
        }
        return label;
    }
    public final int getConsumeCount()
    {
        return countConsumeMoney;
    }

    public final double getPrize()
    {
        return prize;
    }
    public final int getLotteryId() {
        return lotteryId;
    }
    public final int getParticipantId()
    {
        return participantId;
    }
    public final int getSchemeId()
    {
        return schemeId;
    }
    public final String getLotteryName()
    {
        // Only the exact name "超级大乐透" is shortened; every other name is returned as stored.
        String name = lotteryName;
        if(name.equals("超级大乐透"))
        {
            return "大乐透";
        }
        return name;
    }
    public final String getIssue()
    {
        return issue;
    }
    public final double getSchemeAmount()
    {
        return schemeAmount;
    }
    public final String getStatusDesc()
    {
        return statusDesc;
    }
}
