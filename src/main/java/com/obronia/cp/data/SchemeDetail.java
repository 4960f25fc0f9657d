/*
 * Parses the detail reply of one joint-buy scheme into fields, reading core keys with get methods
 * and optional ones with opt defaults. Lottery 10059 alone also gets a match list and a list of
 * PassType bets, while every scheme gets its content as BetNumber entries. The getters come in two
 * sets, the second reading the same fields under other names. The percent getters and getStepState
 * work out progress from the amount, the remaining amount and the guarantee.
 */
package com.obronia.cp.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.obronia.json.JsonArrayWrapper;
import com.obronia.json.JsonResponse;

/**
 * 方案详情
 */
public final class SchemeDetail {

    /** 方案编号 */
    private int schemeId;

    /** 发起人 */
    private String userName;

    private int lotteryId;

    /**
     * Built from the comma-separated level key; null when any piece fails to parse.
     */
    private int[] levels;

    /** 方案金额 */
    private double schemeAmount;

    /** 可投金额 */
    private double remainAmount;

    /** 发起时间 */
    private String initiateTime;

    /** 购买份数 */
    private double buyAmount;

    /** 最小认购份数 */
     private int minParticipant;

    /** 方案状态 */
    private String schemeType;

    /**
     * Filled only for lottery 10059. Otherwise it stays null, which getDetailList turns into an
     * empty list.
     */
    private ArrayList matchList;

    /** 保底佣金 */
    private int remuneration;

    /** 玩法 */
    private String schemeDesc;

    /** 开放状态(公开、私密) */
    private int openStatus;

    private int issueCount;

    /** 保底金额 */
    private double safeguard;

    /** 状态说明 */
    private String statusDesc;

    /** 剩余时间 */
    private long remainTime;

    /** 期号 */
    private String issue;

    /** 倍数 */
    private int multiple;

    /** 出票时间 */
    private String ticketTime;

    /**
     * Set only for lottery 10059, so getJcBets returns null for other lotteries.
     */
    private List jcBets;

    /** 派奖时间 */
    private String encashTime;

    /**
     * Read by getPredictTicketTime and by getFullTime.
     */
    private String predictTicketTime;

    /**
     * Read by getPredictEncashTime and by getDrawTime.
     */
    private String predictEncashTime;

    /** 方案内容 */
    private List schemeContent;


    public static SchemeDetail fromJson(JsonResponse json) {

        SchemeDetail item  = new SchemeDetail();

        item.schemeId = json.getInt("schemeId");
        item.buyAmount = json.getDouble("buyAmount");
        item.initiateTime = json.getString("initiateTime");
        item.issueCount = json.getInt("issueCount");
        item.openStatus = json.getInt("open");
        item.remainAmount = json.getDouble("remainAmount");
        // remuneration and safeguard default to 0 when absent, so getCommission and
        // getSafeguardPercent still get a number.
        item.remuneration = json.optInt("remuneration", 0);
        item.safeguard  = json.optDouble("safeguard", 0);
        item.schemeAmount = json.getDouble("schemeAmount");
        item.schemeDesc = json.optString("schemeDesc");
        item.schemeId = json.getInt("schemeId");
        item.issue = json.getString("issue");
        item.remainTime = json.getLong("remainTime");
        item.schemeType = json.getString("schemeType");

        item.userName = json.getString("userName");
        item.minParticipant = json.getInt("minParticipant");
        item.statusDesc = json.getString("statusDesc");

        // The times use optString, so a missing one comes back empty. getStepState then skips its
        // step, since only a non-empty ticketTime or encashTime counts.
        item.ticketTime = json.optString("ticketTime");
        item.encashTime = json.optString("encashTime");

        item.predictTicketTime = json.optString("predictTicketTime");
        item.predictEncashTime = json.optString("predictEncashTime");

        int[] levels = null;
        // Each piece is trimmed before Integer.valueOf, so "3, 5" gives {3, 5}. A piece that is
        // not a whole number, or any other exception, leaves levels null for the whole scheme.
        try {
            String strLevels = json.getString("level");
            final String[] strLevelArr = strLevels.split(",");
            levels = new int[strLevelArr.length];
            for (int i = 0; i < strLevelArr.length; i++) {
                levels[i] = Integer.valueOf(strLevelArr[i].trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        item.levels = levels;

        item.lotteryId = json.getInt("lotteryId");
        // Only lottery 10059 parses matches and pass types; each match goes through
        // SportMatch.parseMatch with 204 as its second argument.
        if (item.lotteryId == 10059) {

            final JSONArray matchJsonArray = json.optJSONArray("matchInfos");
            ArrayList matchList = new ArrayList();
            if (matchJsonArray != null) {
                for (int i = 0; i < matchJsonArray.length(); i++) {
                    matchList.add(SportMatch.parseMatch(matchJsonArray.optJSONObject(i), 204));
                }
            }

            item.matchList = matchList;

            List jcBets = new ArrayList();
            final JSONArray jcBetJsonArray = json.optJSONArray("jcBetVOs");
            if (jcBetJsonArray != null) {
                for (int i = 0; i < jcBetJsonArray.length(); i++) {
                    jcBets.add(PassType.fromJson(jcBetJsonArray.optJSONObject(i)));
                }
            }

            item.jcBets = jcBets;


        }

        // schemeContent is read with getArray and looped over with no null check, unlike the
        // optional arrays above; each entry becomes a BetNumber.
        JsonArrayWrapper jsonArray = json.getArray("schemeContent");
        List schemeContent = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            schemeContent.add(BetNumber.parse(jsonArray.getObject(i)));
        }
        item.schemeContent = schemeContent;
        item.multiple = json.optInt("multiple");


        return item;

    }

    public String getSchemeDesc() {

        return schemeDesc;
    }

    public int getMultiple() {

        return multiple;
    }

    public String getTicketTime() {

        return ticketTime;
    }

    public String getEncashTime() {

        return encashTime;
    }

    public String getPredictTicketTime() {

        return predictTicketTime;
    }

    public String getPredictEncashTime() {

        return predictEncashTime;
    }

    public long getRemainTime() {

        return remainTime;
    }

    public String getStatusDesc() {

        return statusDesc;
    }

    public int getLotteryId() {

        return lotteryId;
    }

    public int[] getLevels() {

        return levels;
    }

    public List getJcBets() {

        return jcBets;
    }

    public int getProgressPercent() {

        // Sold share as a whole percent, cut toward zero, so an amount of 1000 with 250 left gives
        // 75. A schemeAmount of 0 does not throw: the double result is NaN or infinite, and the
        // cast turns it into 0 or an int limit.
        return (int) ((schemeAmount - remainAmount) * 100 / schemeAmount);
    }

    /** 保底进度 */
    public int getSafeguardPercent() {

        // Guarantee as a whole percent, cut toward zero, so 150 on 1000 gives 15. The same
        // zero-amount rule as above applies.
        return (int) (safeguard * 100 / schemeAmount);
    }

    public int getMinParticipant() {

        return minParticipant;
    }

    public int getSchemeId() {

        return schemeId;
    }

    /** 发起期号 */
    public String getIssue() {

        return issue;
    }

    public String getUserName() {

        return userName;
    }

    public double getSchemeAmount() {

        return schemeAmount;
    }

    /** 所投赛事 */
    public ArrayList getMatchList() {

        return matchList;
    }

    public String getInitiateTime() {

        return initiateTime;
    }

    public double getBuyAmount() {

        return buyAmount;
    }

    public double getRemainAmount() {

        return remainAmount;
    }

    public String getSchemeType() {

        return schemeType;
    }

    public List getSchemeContent() {

        return schemeContent;
    }

    public int getOpenStatus() {

        return openStatus;
    }

    /** 保底金额 */
    public double getSafeguard() {

        return safeguard;
    }

    /** 佣金 */
    public int getRemuneration() {

        return remuneration;
    }

    /** The scheme's whole amount. */
    public double getAmount() {
        return schemeAmount;
    }

    /** The bet codes of the scheme, ";"-separated. */
    public String getBetCode() {
        // Each BetNumber adds its getNumberText, and entries are joined by ";" as in "a;b". A null
        // content gives an empty string.
        StringBuilder code = new StringBuilder();
        if (schemeContent != null) {
            for (Object number : schemeContent) {
                if (code.length() > 0) {
                    code.append(";");
                }
                code.append(((BetNumber) number).getNumberText());
            }
        }
        return code.toString();
    }

    /** "1" once the scheme was withdrawn (撤单), else "0". */
    public String getCancelFlag() {
        // A null statusDesc gives "0".
        return statusDesc != null && statusDesc.contains("撤单") ? "1" : "0";
    }

    /** The initiator's commission in percent. */
    public int getCommission() {
        return remuneration;
    }

    public int getCount() {
        return multiple;
    }

    /** Milliseconds left to join. */
    public long getDeadline() {
        return remainTime;
    }

    /** The matches of a football scheme. */
    public List getDetailList() {
        // The empty list is created anew on each call and is not stored.
        return matchList == null ? new ArrayList() : matchList;
    }

    /**
     * From here to getStatus, the getters read existing fields under other names: getTitle gives
     * initiateTime, getFullTime the predicted ticket time, and getDrawTime the predicted encash
     * time.
     */
    public String getTitle() {
        return initiateTime;
    }

    public String getFullTime() {
        return predictTicketTime;
    }

    public String getPrintTime() {
        return ticketTime;
    }

    public String getDrawTime() {
        return predictEncashTime;
    }

    public String getPrizeTime() {
        return encashTime;
    }

    public double getGuaranteeAmount() {
        return safeguard;
    }

    public int getGuaranteeRate() {
        return getSafeguardPercent();
    }

    public String getInitiator() {
        return userName;
    }

    /** What is left to buy. */
    public double getMaxAmount() {
        return remainAmount;
    }

    /** The smallest share one may buy. */
    public int getMinAmount() {
        return minParticipant;
    }

    public String getPeriod() {
        return issue;
    }

    public int getProgress() {
        return getProgressPercent();
    }

    public String getRemark() {
        return schemeDesc;
    }

    public String getStatus() {
        return statusDesc;
    }

    /**
     * How far the scheme has got, 0 to 5: initiated, being bought, full (with the guarantee),
     * tickets printed, drawn, prizes paid.
     */
    public int getStepState() {
        // Each later check overrides the earlier ones, so a printed scheme reports 3 even when the
        // sale percent alone would give 1. For example, amount 1000 with 300 left and a guarantee
        // of 200 gives 70 + 20 = 90, step 1; with 100 left it gives 90 + 20 = 110, step 2.
        int step = 0;
        if (getProgressPercent() > 0) {
            step = 1;
        }
        if (getProgressPercent() + getSafeguardPercent() >= 100) {
            step = 2;
        }
        if (ticketTime != null && ticketTime.length() > 0) {
            step = 3;
        }
        // Any text containing "中奖" counts, "未中奖" included, so a scheme that won nothing still
        // reaches step 4.
        if (statusDesc != null && (statusDesc.contains("中奖") || statusDesc.contains("开奖"))) {
            step = 4;
        }
        if (encashTime != null && encashTime.length() > 0) {
            step = 5;
        }
        return step;
    }
}
