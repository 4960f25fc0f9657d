/*
 * Builds the sale state of a lottery issue from a JSON object: sale flags, issue number, last
 * draw, remaining total, an icon resource and a countdown. fromJson fills the instance that the
 * hall's BetSelection returns from getStrategy when there is one, overwriting it in place, and a
 * new one otherwise. The countdown is kept as the server's remaining time plus the moment of the
 * request, and getCountdownMillis subtracts the time elapsed since.
 */
package com.obronia.cp.data;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;

import org.json.JSONObject;

public final class IssueInfo {
    /**
     * Shared by all instances; fromJson gives the addprize icon to any id above 10000 whose
     * decimal text occurs anywhere in this string.
     */
    public static String specialIds = "";
    private int iconRes;
    private int isToday = -1;
    private int issueId;
    private String issue;
    private int issueSell;
    private int lotteryId;
    private int lotterySell;
    private String upDrawNumber;
    private String upIssue;
    private String remainTotal;
    private long fetchTime;
    private int remainTime;// 服务器这次请求获取的数，取出时减去当前时间。
    private long requestTime;// 本次请求的时间，与remainTime一起相减获取剩余时间。

    /**
     * The hall must know lotteryId, since a null BetSelection throws at once. The stored lotteryId
     * comes from getExtra, while the argument drives the 10030 and icon checks. Fields not set
     * here, such as fetchTime, keep what a reused instance held.
     */
    public static IssueInfo fromJson(final JSONObject jobj, final int lotteryId) {
        final BetSelection betSelection = LotteryHall.getInstance(CaipiaoApplication.getInstance().getApplicationContext())
                .findGame(lotteryId);
        IssueInfo item = betSelection.getStrategy();
        if (item == null) {
            item = new IssueInfo();
        }
        item.lotteryId = betSelection.getExtra();
        item.lotterySell = jobj.optInt("lotterySell");
        item.issueSell = jobj.optInt("issueSell");
        item.issue = jobj.optString("issue");
        item.issueId = jobj.optInt("issueId");
        item.remainTime = jobj.optInt("remainTime");
        item.upDrawNumber = jobj.optString("upDrawNumber");
        item.remainTotal = jobj.optString("remainTotal");
        // For id 10030 a draw like 01 02 # 03 becomes 01 02,03; with more than one # it is left
        // unchanged.
        if (lotteryId == 10030 && item.upDrawNumber.contains("#")) {
            final String[] numberStr = item.upDrawNumber.split("#");
            if (numberStr.length == 2) {
                item.upDrawNumber = numberStr[0].trim() + "," + numberStr[1].trim();
            }
        }
        item.upIssue = jobj.optString("upIssue");
        item.isToday = jobj.optInt("isToday", -1);
        item.requestTime = System.currentTimeMillis();

        final String icon = jobj.optString("icon");
        // Checked in order, so addprize or a special id wins over hot, new and night; an unknown
        // icon gives 0.
        if (icon.equals("addprize") || (lotteryId > 10000 && specialIds.contains(lotteryId + ""))) {
            item.iconRes = R.drawable.addprize;
        } else if (icon.equals("hot")) {
            item.iconRes = R.drawable.hot;
        } else if (icon.equals("new")) {
            item.iconRes = R.drawable.new_;
        } else if (icon.equals("night")) {
            item.iconRes = R.drawable.night;
        } else {
            item.iconRes = 0;
        }
        return item;

    }

    public int getIconRes() {
        return iconRes;
    }

    public void setFetchTime(final long fetchTime) {
        this.fetchTime = fetchTime;
    }

    /**
     * Cuts remainTotal at the first dot and stores the cut value back into the field, then strips
     * commas before formatting: 1,234,567.89 is saved as 1,234,567 and 1234567 is formatted.
     */
    public String getFormattedRemainTotal() {
        if (remainTotal == null) {
            return "";
        } else {
            final int index = remainTotal.indexOf(".");
            if (index != -1) {
                remainTotal = remainTotal.substring(0, index);
            }

            final String s = remainTotal.replaceAll(",", "");
            return LotteryUtils.formatAmountWan(s);
        }
    }

    public int getLotterySell() {
        return lotterySell;
    }

    public int getIssueSell() {
        return issueSell;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public int getIsToday() {
        return isToday;
    }

    public int getIssueId() {
        return issueId;
    }

    public String getUpIssue() {
        return upIssue;
    }

    public long getFetchTime() {
        return fetchTime;
    }

    public String getUpDrawNumber() {
        return upDrawNumber;
    }

    public String getIssue() {
        return issue;
    }

    /**
     * With remainTime 5000 and 2000 ms since the request the result is 3000; after 7000 ms the
     * -2000 is clamped to 0. Lottery 10059 skips this and always returns 1000000.
     */
    public long getCountdownMillis() {
        long ret = 0;
        if (lotteryId == 10059) {
            ret = 1000000;
        } else {
            ret = remainTime - (System.currentTimeMillis() - requestTime);
            if (ret < 0) {
                ret = 0;
            }
        }
        return ret;
    }

    public String getIssueNo() {
        return getIssue();
    }

    /** Milliseconds left to bet on this issue. */
    public long getRemainTime() {
        return getCountdownMillis();
    }

    public void setUpdateTime(final long updateTime) {
        setFetchTime(updateTime);
    }

    /** 1 while both the lottery and this issue are on sale, else 0. */
    public int getSaleStatus() {
        return lotterySell != 1 && issueSell != 1 ? 1 : 0;
    }
}
