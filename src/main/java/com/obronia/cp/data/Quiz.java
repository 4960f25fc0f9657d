/*
 * Holds one quiz read from JSON: title, content, answer names with the points and counts on each,
 * totals, result, status, reward type, a time tip and the allowed stake amounts. parse fills every
 * field. The other methods read the fields back, or split the colon-separated text in betChoose
 * and remainTimeTip for display.
 */
package com.obronia.cp.data;

import com.obronia.cp.util.LotteryUtils;

import java.io.Serializable;

import org.json.JSONObject;

public final class Quiz implements Serializable {
    private int id;
    /**
     * title and content start as empty strings for a Quiz that is built without parse.
     */
    private String title = "";
    private String issueNo;
    private String content = "";

    private String optBets;
    private String optNames;
    private String optCounts;
    private int totalCount;
    private double totalPoint;
    private int result;
	private int status;
    private double retainedMoney;
    private String remainTimeTip;
    private int rewardType;
    private String betChoose = "50|100|200|500|1000|2000|3000|5000:200";
    private String statusName;
    public static Quiz parse(JSONObject json)
    {
        Quiz quiz = new Quiz();
        quiz.id = json.optInt("id");
        // The JSON key is "issnNo", which differs from the field name.
        quiz.issueNo = json.optString("issnNo");
        quiz.title = json.optString("title");
        quiz.content = json.optString("content");
        quiz.optNames = json.optString("optNames");
        quiz.optBets = json.optString("optBets");
        quiz.optCounts = json.optString("optCounts");
        quiz.totalCount = json.optInt("totalCount");
        quiz.totalPoint = json.optDouble("totalPoint");
        quiz.retainedMoney = json.optDouble("retainedMoney");
        // A missing result reads as -1 rather than 0.
        quiz.result = json.optInt("result", -1);
        quiz.status = json.optInt("status");
        
        quiz.remainTimeTip = json.optString("remainTimeTip");
        quiz.rewardType = json.optInt("rewardType");
        // Falls back to the same text as the field initializer when the key is absent.
        quiz.betChoose = json.optString("betChoose", "50|100|200|500|1000|2000|3000|5000:200");
        quiz.statusName = json.optString("statusName");
        return quiz;
    }
    public final int getRewardType()
    {
        return rewardType;
    }
    public final String getRewardTypeName()
    {
        // The name comes from LotteryUtils.getPrizeTypeName for the stored rewardType code.
        return LotteryUtils.getPrizeTypeName(rewardType);
    }
    public final String getStatusName()
    {
        return statusName;
    }
    public final String getBetChoose()
    {
        return betChoose;
    }
    // betChoose looks like "a|b|c:default"; returns the position of the default among the choices
    public final int getChoiceIndex()
    {
        // Example: with the default text the choices are 50, 100, 200, and so on, and the default
        // 200 sits at index 2, so 2 is returned. Text without exactly one colon, or a default that
        // is not among the choices, gives 0.
        int index = 0;
        String[] tmp = betChoose.split(":");
        if(tmp.length == 2)
        {
            String[] choices = tmp[0].split("\\|");
            for(int i=0;i<choices.length;i++)
            {
                if(choices[i].equals(tmp[1]))
                {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }
    /**
     * Getters with boxed return types autobox the primitive fields, so they never return null.
     */
    public final Integer getId()
    {
        return id;
    }
    public final String getIssueNo()
    {
        return issueNo;
    }

    public final String getTitle()
    {
        return title;
    }
    public final String getContent()
    {
        return content;
    }
    public final String getOptNames()
    {
        return optNames;
    }
    public final String getOptBets() {
        return optBets;
    }
    public final Integer getTotalCount() {
        return totalCount;
    }

    public final Double getTotalPoint() {
        return totalPoint;
    }

    public final Double getRetainedMoney() {
        return retainedMoney;
    }

    public final Integer getResult() {
        return result;
    }
    public final Integer getStatus()
    {
    	return status;
    }
    public final String getRemainTimeTip() {
        return remainTimeTip;
    }
    public final String getRemainTimeValue()
    {
        // Example: "截止:3天" gives "3天". A tip with no colon, or with more than one such as
        // "10:30:00", is returned whole.
        String[] timeTip = remainTimeTip.split(":");
        if(timeTip.length == 2)
        {
            return timeTip[1];
        }
        return remainTimeTip;
    }
    public final String getRemainTimeLabel()
    {
        String label = "剩余时间";
        // Uses the same split as getRemainTimeValue. With exactly two parts the first part is the
        // label, such as "截止" for "截止:3天"; otherwise the fixed "剩余时间" label is used.
        String[] timeTip = remainTimeTip.split(":");
        if(timeTip.length == 2)
        {
            return timeTip[0];
        }
        return label;
    }

    /** The answers, "|"-separated. */
    public final String getOptionNames() {
        return getOptNames();
    }

    /** The points staked on each answer, "|"-separated in the order of the names. */
    public final String getOptionAmounts() {
        return getOptBets();
    }

    /** Shown after joining: when the quiz closes or is settled. */
    public final String getJoinSuccessTip() {
        return remainTimeTip;
    }
}
