/*
 * Builds a snapshot of one lottery's sale state from a JsonResponse: the current and last issue,
 * the draw number, online and drawn counts, and two optional lists of issues on sale and of the
 * user's recent issues. fromJson records the moment of parsing so that getDrawRemainTime can count
 * the server's remaining time down locally.
 */
package com.obronia.cp.data;

import java.util.ArrayList;
import java.util.List;

import com.obronia.json.JsonArrayWrapper;
import com.obronia.json.JsonResponse;
import com.obronia.cp.util.LotteryUtils;

/**
 * 开售状态
 */

public final class DrawStatus {

    /** 在线人数 */
    private int onlineNum;

    /** 开售期信息 */
    List drawDetails;

    /** 历史期信息 */
    List recentIssues;

    /** 开奖号码 */
    private String drawNumber;

    /** 今日已开奖期数 */
    private int todayDrawCount;

    private long drawRemainTime;

    private int lastIssueId;

    private String issue;

    /** 本期期号 */
    private int issueId;

    private String lastIssue;

    /** 当前刷新时间 */
    private long fetchTime;

    /** 当期期号 */
    private String currentIssue = "";

    public static DrawStatus fromJson(JsonResponse json) {

        DrawStatus item  = new DrawStatus();
        // This is the remaining time at parse time; getDrawRemainTime, not this field, gives the
        // current value.
        item.drawRemainTime = json.getLong("drawRemainTime");
        item.issue = json.getString("issue");
        item.issueId = (json.getInt("issueId"));
        item.lastIssue = (json.getString("lastIssue"));
        item.lastIssueId = json.getInt("lastIssueId");
        item.onlineNum = json.getInt("onlinenum");
        item.todayDrawCount = json.getInt("todayHasDrawCount");
        item.drawNumber = json.getString("drawNumber");

        // currentIssue keeps its non-null initial value whenever isNull holds for the key.
        if (!json.isNull("currentIssue"))
            item.currentIssue = json.getString("currentIssue"); // 当期期号

        item.fetchTime = System.currentTimeMillis(); // 当前时间

        //开售期信息
        if (!json.isNull("willDrawIssueDetailList")) {
            final JsonArrayWrapper jsonDrawArray = json.optArray("willDrawIssueDetailList");
            List drawDetails = new ArrayList();
            // When the key is not null but optArray returns null, the list is still set, empty;
            // when isNull holds, drawDetails stays null. recentIssues follows the same rule.
            if (jsonDrawArray != null) {
                for (int i = 0; i < jsonDrawArray.length(); i++) {
                    drawDetails.add(SchemeGroup.parse(jsonDrawArray.getObject(i)));
                }
            }

            item.drawDetails = drawDetails;
        }
        //历史期信息
        if (!json.isNull("recentMyIssueList")) {
            List recentIssues = new ArrayList();
            final JsonArrayWrapper jsonMyIssueArray = json.optArray("recentMyIssueList");
            if (jsonMyIssueArray != null) {
                for (int i = 0; i < jsonMyIssueArray.length(); i++) {
                    JsonResponse jsonIssue = jsonMyIssueArray.getObject(i);
                    // Each recent issue becomes a ValueLabel, with the issue text as label and
                    // winPrize as value.
                    ValueLabel issueItem  = new ValueLabel();
                    issueItem.label =jsonIssue.getString("issue");
                    issueItem.value   = jsonIssue.getDouble("winPrize");
                    recentIssues.add(issueItem);
                }
            }

            item.recentIssues  = recentIssues;
        }


        return item;
    }

    public int getOnlineNum() {

        return onlineNum;
    }

    public List getDrawDetails() {

        return drawDetails;
    }

    public List getRecentIssues() {

        return recentIssues;
    }

    public String getDrawNumber() {

        return drawNumber;
    }

    public int getTodayDrawCount() {

        return todayDrawCount;
    }

    public String getLastIssueText() {

        // Both issue texts pass through LotteryUtils.stripPrefix2013 before they are returned; the
        // stored fields are unchanged.
        return LotteryUtils.stripPrefix2013(lastIssue);
    }

    public int getIssueId() {

        return issueId;
    }

    public String getIssueText() {

        return LotteryUtils.stripPrefix2013(issue);
    }

    /** 距开奖剩余时间 = 距开奖时间 -(现在时间 - 刷新时间) */
    public long getDrawRemainTime() {

        // For example, 60000 ms reported and read 15000 ms after parsing gives 45000. Once the
        // draw has passed the result turns negative, because nothing clamps it.
        return drawRemainTime - (System.currentTimeMillis() - fetchTime);
    }

    public String getCurrentIssue() {

        return currentIssue;
    }
}
