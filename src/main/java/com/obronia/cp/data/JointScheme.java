/*
 * Holds one joint-buy scheme from a list reply. fromJson uses the lenient opt getters of org.json,
 * so an absent key gives 0, NaN or an empty string instead of throwing. The level list arrives as
 * comma-separated text and is turned into an int array. isIssueMatched compares the scheme's issue
 * with the game data held by LotteryHall to tell whether the scheme still belongs to the issue on
 * sale.
 */
package com.obronia.cp.data;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 合买方案数据结构
 */
public final class JointScheme implements Serializable {

    /** 彩种id */
    private int lotteryId;

    /** 彩种名称 */
    private String lotteryName;

    /** 方案编号 */
    private int schemeId;

    /** 发起人昵称 */
    private String userName;

    /** 战绩级别 */
    private int[] levels;

    /** 方案金额 */
    private double schemeAmount;

    /** 可投金额 */
    private double remainAmount;

    /** 合买人数 */
    private int personCount;

    /** 保底进度 */
    private int safeguardProgress;

    /** 发起人性别 */
    private int sex;

    /** 已募集金额 */
    private int moneyProgress;

    private String topHotTip;

    /** 提示语 */
    private String userPrizeTip;

    public static JointScheme fromJson(JSONObject json) {

        JointScheme item = new JointScheme();

        int[] levels = null;
        try {
            // Each piece is trimmed before Integer.valueOf, so "3, 5" gives {3, 5}. A piece that
            // is not a whole number throws, and the catch then leaves levels null for the whole
            // scheme, not only for that piece.
            String strLevels = json.optString("level");
            final String[] strLevelArr = strLevels.split(",");
            levels = new int[strLevelArr.length];
            for (int i = 0; i < strLevelArr.length; i++) {
                levels[i] = Integer.valueOf(strLevelArr[i].trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        item.levels = levels;
        item.lotteryId = json.optInt("lotteryId");
        item.lotteryName = json.optString("lotteryName");
        item.personCount = json.optInt("personCount");
        item.remainAmount = json.optDouble("remainAmount");
        item.schemeAmount = json.optDouble("schemeAmount");
        item.schemeId = json.optInt("schemeId");
        item.userName = json.optString("userName");
        item.moneyProgress = json.optInt("moeyProgress");
        item.safeguardProgress = json.optInt("safeguardProgress");
        item.sex = json.optInt("sex");
        item.topHotTip = json.optString("topHotTip");
        item.userPrizeTip = json.optString("userPrizeTip");

        // minParticipant and issueId are declared further down but are filled here with the rest.
        item.minParticipant = json.optInt("minParticipant");
        item.issueId = json.optInt("issueId");
        return item;
    }

    /** 最低参予人数 */
    private int minParticipant;

    public int getMinParticipant() {

        return minParticipant;
    }

    public String getTopHotTip() {

        return topHotTip;
    }

    public int getLotteryId() {

        return lotteryId;
    }

    public int getSex() {

        return sex;
    }

    public int getMoneyProgress() {

        return moneyProgress;
    }

    public String getLotteryName() {

        // Any name containing the short game name becomes exactly that name; null passes through
        // unchanged.
        return lotteryName != null && lotteryName.contains("大乐透") ? "大乐透" : lotteryName;
    }

    public int getSchemeId() {

        return schemeId;
    }

    public String getUserName() {

        return userName;
    }

    public int[] getLevels() {

        return levels;
    }

    public double getSchemeAmount() {

        return schemeAmount;
    }

    public double getRemainAmount() {

        return remainAmount;
    }

    public int getPersonCount() {

        return personCount;
    }

    public int getSafeguardProgress() {

        return safeguardProgress;
    }

    /** 方案期号 */
    private int issueId;

    /** 期号是否正确 */
    public boolean isIssueMatched() {

        boolean isMatched = false;
        try {
            // True only when issueId is positive, LotteryHall's game for lotteryId has a strategy
            // with the same issue id, and that strategy's sale status is 1. Any exception, such as
            // a null game from findGame, is caught and gives false.
            if (issueId > 0) {
                BetSelection selection = LotteryHall.getInstance(CaipiaoApplication.getInstance().getApplicationContext())
                        .findGame(lotteryId);

                if (selection.getStrategy() != null && selection.getStrategy().getIssueId() == issueId) {

                    isMatched = selection.getStrategy().getSaleStatus() == 1 ? true : false;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isMatched;
    }
}
