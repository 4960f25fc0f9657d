/*
 * Holds one draw row for a lottery trend chart, stored through ORMLite-annotated fields and built
 * from a JsonResponse by one of two factories. create reads the keys issueId, number, issue and
 * issueOrder. create2 reads issue as the numeric order plus drawNumber. Both factories reshape the
 * draw string for some lottery ids before returning. getIssue does not return the stored issue
 * field; it formats issueOrder through LotteryChartBuilder.
 */
package com.obronia.cp.lotterychart.data;

import com.obronia.cp.util.LotteryChartBuilder;
import com.obronia.json.JsonResponse;
import com.j256.ormlite.field.DatabaseField;

public class ChartData {

    @DatabaseField
    String drawNumber;

    @DatabaseField
    public String issue;


    /**
     * ORMLite primary key. create2 never sets it, so every row built there keeps issueId 0.
     */
    @DatabaseField(id = true)
    int issueId;

    @DatabaseField
    long issueOrder;

    @DatabaseField
    int lotteryId;


    @DatabaseField
    String sjh;

    ChartData() {
        // needed by ormlite
    }

    public static ChartData create(JsonResponse jsonResponse, int lotteryId) {
        ChartData guess = new ChartData();
        guess.setIssueId(jsonResponse.getInt("issueId"));
        // 中奖号码
        guess.setDrawNumber(jsonResponse.getString("number"));
        guess.setLotteryId(lotteryId);

        // For lottery 10030 a draw that splits into exactly two parts on '#' is rejoined with a
        // comma after trimming each part. For example "01 02 03 # 04" becomes "01 02 03,04". Any
        // other split count leaves the string as read.
        if (lotteryId == 10030) {
            String drawNum = guess.getDrawNumber();
            if (drawNum.contains("#")) {
                String[] str = drawNum
                        .split("#");
                if (str.length == 2) {
                    guess.setDrawNumber(str[0].trim() + "," + str[1].trim());
                }
            }
        }


        guess.setIssue(jsonResponse.getString("issue"));

        guess.setIssueOrder(jsonResponse.getLong("issueOrder"));

        // Only lottery 10025 fills sjh. For other lotteries it stays null, and getSjh reports that
        // as an empty string.
        if (lotteryId == 10025) {
            guess.setSjh(jsonResponse.optString("sjh"));

        }
        return guess;
    }

    /**
     * Reads "issue" as a long straight into issueOrder and leaves issue, issueId and sjh unset.
     * getIssue still works for these rows because it formats from issueOrder.
     */
    public static ChartData create2(JsonResponse jsonResponse, int lotteryId) {
        ChartData guess = new ChartData();
        guess.setIssueOrder(jsonResponse.getLong("issue"));

        guess.setDrawNumber(jsonResponse.getString("drawNumber"));

        guess.setLotteryId(lotteryId);

        if (lotteryId == 10030) {
            String drawNum = guess.getDrawNumber();
            if (drawNum.contains("#")) {
                String[] str = drawNum
                        .split("#");
                if (str.length == 2) {
                    guess.setDrawNumber(str[0].trim() + "," + str[1].trim());
                }
            }
        }else if(lotteryId == 10024){
            String drawNum = guess.getDrawNumber();
            String[] strs = drawNum.split(",");
            if(strs.length == 5){
                guess.setDrawNumber(strs[0]+","+strs[1]+","+strs[2]);
            }
        }

        return guess;
    }


    public String getDrawNumber() {
        return drawNumber;
    }

    /**
     * Builds the shown issue from issueOrder and lotteryId; for instance issueOrder 123 is passed
     * as the text "123".
     */
    public String getIssue() {
        return LotteryChartBuilder.formatNumberText(lotteryId, issueOrder + "");
    }

    public int getIssueId() {
        return issueId;
    }

    public long getIssueOrder() {
        return issueOrder;
    }

    public Integer getLotteryId() {
        return lotteryId;
    }

    public String getSjh() {
        return sjh == null ? "" : sjh;
    }

    public void setDrawNumber(String drawNumber) {
        this.drawNumber = drawNumber;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setIssueId(int issueId) {
        this.issueId = issueId;
    }

    public void setIssueOrder(long issueOrder) {
        this.issueOrder = issueOrder;
    }

    public void setLotteryId(Integer lotteryId) {
        this.lotteryId = lotteryId;
    }

    public void setSjh(String sjh) {
        this.sjh = sjh;
    }


}
