/*
 * Holds one bet order, filled field by field through setters from parsed reply data. Besides the
 * plain getters, a second group of accessors near the end returns fields under other names, for
 * example getActualAmount gives bonusAmount and getPayTime gives statusText, so one setter can
 * feed two getters at once. isWon, isSettled and getValidBetAmount work out the order's outcome
 * from resultDesc and the ScoreStats entries in betList, while isSucceeded and isHemai classify it
 * by the numeric status. The last fields take the state of an order built on a bet page for the
 * slip.
 */
package com.obronia.cp.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 投注明细
 */
@SuppressWarnings("rawtypes")
public final class BetOrder {

    /**
     * 用户编号
     */
    private int userId;

    /**
     * 订单编号
     */
    private String orderNo;

    /**
     * 方案标题
     */
    private String title;

    /**
     * 订单状态名称
     */
    private String statusText;

    /**
     * 彩种编号
     */
    private int lotteryId;

    /**
     * 彩种名称
     */
    private String gameName;

    /**
     * 期号名称
     */
    private String issueNo;

    /**
     * 玩法名称
     */
    private String schemeDesc;

    /**
     * Read by getDetailInfo and again by getInitiatorName, so both return the same text.
     */
    private String detailInfo;

    /**
     * 注额
     */
    private String totalAmount;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 保底进度
     */
    private int progress;

    /**
     * Returned alike by getPrizeText, getDescription and getDescriptionHtml.
     */
    private String prizeText;

    /**
     * Shared by getBonusAmount and getActualAmount, and used as the divisor in getBonusPercent.
     */
    private double bonusAmount;

    /**
     * 出票时间
     */
    private String ticketTime;

    /**
     * 开奖结果描述
     */
    private String resultDesc;

    /**
     * 销售人
     */
    private String sellerName;

    /**
     * Package-private raw list; isWon and getValidBetAmount cast each entry to ScoreStats, so an
     * entry of any other type fails there with ClassCastException.
     */
    List betList;

    /**
     * Returned by getPredictTime and by getDrawTime.
     */
    private String predictTime;

    /**
     * 已中奖注数
     */
    private int winCount;

    private int ticketCount;

    /**
     * 方案数
     */
    private int schemeCount;

    /**
     * 注数
     */
    private int stakeCount;

    private String timeDesc;

    /**
     * 售出金额
     */
    private double paidAmount;

    /**
     * 倍数
     */
    private int multiple;

    private int safeguard;

    /**
     * 剩余金额
     */
    private double remainAmount;

    /**
     * 税前奖金
     */
    private double preTaxAmount;

    /**
     * 税后奖金
     */
    private double afterTaxAmount;

    /**
     * Read by getCommission and by getCashAmount.
     */
    private double commission;

    /**
     * Filled only by setTaxAmount; read by getTaxAmount and getGuaranteeAmount.
     */
    private double taxAmount;

    /**
     * 返点
     */
    private double rebate;

    /**
     * 中奖状态
     */
    private int status;

    /**
     * 中奖明细
     */
    List prizeList;

    /**
     * 所有比赛的详细列表
     */
    private ArrayList matchList;

    public double getPreTaxAmount() {

        return preTaxAmount;
    }

    /**
     * Writes preTaxAmount despite the parameter's name. taxAmount is filled only by setTaxAmount,
     * and preTaxAmount is also read by getMyAmount and getBonusPercent.
     */
    public void setPreTaxAmount(double taxAmount) {

        preTaxAmount = taxAmount;
    }

    public double getAfterTaxAmount() {

        return afterTaxAmount;
    }

    public void setAfterTaxAmount(double taxAmount) {

        afterTaxAmount = taxAmount;
    }

    public double getTaxAmount() {

        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {

        this.taxAmount = taxAmount;
    }

    public double getRebate() {

        return rebate;
    }

    /**
     * Also read back by getProgressAmount.
     */
    public void setRebate(double rebate) {

        this.rebate = rebate;
    }

    public int getStatus() {

        return status;
    }

    /**
     * The code set here drives isSucceeded, isHemai and getStatusCode.
     */
    public void setStatus(int status) {

        this.status = status;
    }

    public int getTicketCount() {

        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {

        this.ticketCount = ticketCount;
    }

    public int getWinCount() {

        return winCount;
    }

    /**
     * Also read back by getGuaranteePercent.
     */
    public void setWinCount(int winCount) {

        this.winCount = winCount;
    }

    /**
     * Returns the stored raw list typed as BetNumber, with no check on its elements.
     */
    public List<BetNumber> getPrizeList() {

        return prizeList;
    }

    /**
     * Stored as given, not copied, so clearSelections also empties the caller's list.
     */
    public void setPrizeList(List prizeList) {

        this.prizeList = prizeList;
    }

    public int getUserId() {

        return userId;
    }

    public void setUserId(int userId) {

        this.userId = userId;
    }

    public String getIssueNo() {

        return issueNo;
    }

    /**
     * Also read back by getIssueTime.
     */
    public void setIssueNo(String issueNo) {

        this.issueNo = issueNo;
    }

    public int getLotteryId() {

        return lotteryId;
    }

    public void setLotteryId(int lotteryId) {

        this.lotteryId = lotteryId;
    }

    public void setDetailInfo(String detailInfo) {

        this.detailInfo = detailInfo;
    }

    public String getTimeDesc() {

        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {

        this.timeDesc = timeDesc;
    }

    /**
     * Returns the stored list typed as ScoreStats, with no check; isWon and getValidBetAmount read
     * the same entries.
     */
    public List<ScoreStats> getBetList() {

        return betList;
    }

    public void setBetList(List betList) {

        this.betList = betList;
    }

    public int getProgress() {

        return progress;
    }

    public void setProgress(int progress) {

        this.progress = progress;
    }

    /**
     * Also read back by getMyBonus.
     */
    public void setPaidAmount(double paidAmount) {

        this.paidAmount = paidAmount;
    }

    /**
     * Also read back by getPayTime.
     */
    public void setStatusText(String statusText) {

        this.statusText = statusText;
    }

    public void setMatchList(ArrayList matchList) {

        this.matchList = matchList;
    }

    /**
     * tickets is declared further down; getPlayOptions returns it typed as PassType.
     */
    public void setTickets(List tickets) {

        this.tickets = tickets;
    }

    public int getSafeguard() {

        return safeguard;
    }

    /**
     * Also read back by getRedPacketAmount.
     */
    public void setRemainAmount(double remainAmount) {

        this.remainAmount = remainAmount;
    }

    public void setSafeguard(int safeguard) {

        this.safeguard = safeguard;
    }

    public void setTicketTime(String ticketTime) {

        this.ticketTime = ticketTime;
    }

    public String getStatusText() {

        return statusText;
    }

    public void setCommission(double commission) {

        this.commission = commission;
    }

    public void setSchemeCount(int schemeCount) {

        this.schemeCount = schemeCount;
    }

    public void setPredictTime(String predictTime) {

        this.predictTime = predictTime;
    }

    public String getTicketTime() {

        return ticketTime;
    }

    public void setBonusAmount(double bonusAmount) {

        this.bonusAmount = bonusAmount;
    }

    /**
     * Also read back by getCancelState.
     */
    public void setMultiple(int multiple) {

        this.multiple = multiple;
    }

    public void setOrderNo(String orderNo) {

        this.orderNo = orderNo;
    }

    public String getPredictTime() {

        return predictTime;
    }

    public void setStakeCount(int stakeCount) {

        this.stakeCount = stakeCount;
    }

    public void setCreateTime(String createTime) {

        this.createTime = createTime;
    }

    public String getOrderNo() {

        return orderNo;
    }

    public void setMinParticipant(int minParticipant) {

        this.minParticipant = minParticipant;
    }

    /**
     * Also parsed as a number by getHemaiBonus.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {

        return createTime;
    }

    /**
     * maxParticipant is read only through getParticipantCount.
     */
    public void setMaxParticipant(int maxParticipant) {
        this.maxParticipant = maxParticipant;

    }

    public void setTotalAmount(String totalAmount) {

        this.totalAmount = totalAmount;
    }

    /**
     * Null until setTickets runs; in that state getTickets returns null while getPlayOptions gives
     * an empty list.
     */
    private List tickets;

    public List getTickets() {

        return tickets;
    }

    public void setPrizeText(String prizeText) {

        this.prizeText = prizeText;
    }

    public int getSchemeCount() {

        return schemeCount;
    }

    public void setGameName(String gameName) {

        this.gameName = gameName;
    }

    public ArrayList getMatchList() {

        return matchList;
    }

    /**
     * True only for status 201 or 202. Both also fall in the 200 to 299 range that isHemai
     * accepts.
     */
    public boolean isSucceeded() {

        return status == 201 || status == 202;
    }

    public void setResultDesc(String resultDesc) {

        this.resultDesc = resultDesc;
    }

    private int minParticipant;

    private int maxParticipant;

    /**
     * Settled when isWon holds or when resultDesc contains "未中奖" or "撤单". isWon runs first, so its
     * betList precondition applies here too.
     */
    public boolean isSettled() {

        return isWon() || (resultDesc != null && (resultDesc.contains("未中奖") || resultDesc.contains("撤单")));
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getTitle() {

        return title;
    }

    public double getRemainAmount() {

        return remainAmount;
    }

    public void setSchemeDesc(String schemeDesc) {

        this.schemeDesc = schemeDesc;
    }

    public double getPaidAmount() {

        return paidAmount;
    }

    public double getCommission() {

        return commission;
    }

    public int getStakeCount() {

        return stakeCount;
    }

    /**
     * 有效的投注金额
     * 
     * @return
     */
    public double getValidBetAmount() {

        double amount = 0;

        // Sums getRate over every entry whose getDesc lacks "撤单", and each desc must be non-null.
        // For example, rates 10, 4 and 6 with the 4 marked "撤单" give 16; a null betList gives 0.
        if (betList != null) {
            for (int i = 0; i < betList.size(); i++) {
                ScoreStats scoreModel = (ScoreStats) betList.get(i);
                String desc = scoreModel.getDesc();

                // 过滤撤单的
                if (!desc.contains("撤单")) {
                    amount = amount + scoreModel.getRate();
                }
            }
        }

        return amount;
    }

    public int getMultiple() {

        return multiple;
    }

    public String getGameName() {

        // Overwrites the field itself when it equals the long name, so every later read sees the
        // short one. gameName must be set before this is called.
        if (gameName.equals("超级大乐透")) {
            gameName = "大乐透";
        }
        return gameName;
    }

    public String getTotalAmount() {

        // Removes each ".00元" as one piece, so "120.00元" reads "120元" while "120.50元" stays as it
        // is. totalAmount must be set before this is called.
        return totalAmount.replace(".00元", "元");
    }

    public String getPrizeText() {

        return prizeText;
    }

    public String getDetailInfo() {

        return detailInfo;
    }

    public double getBonusAmount() {

        return bonusAmount;
    }

    public String getResultDesc() {

        return resultDesc;
    }

    /**
     * Decides in two steps. A resultDesc containing "中奖" but not "未中奖" is a win at once; otherwise
     * the first betList entry with getMinValue above 0.00001 makes it a win. For example,
     * resultDesc "未中奖" with entries 0 and 35.5 still returns true at the second entry.
     */
    public boolean isWon() {

        boolean isSucc = false;
        if (resultDesc != null) {

            if (!resultDesc.contains("未中奖")) {
                if (resultDesc.contains("中奖")) {
                    isSucc = true;
                }
            }

        }

        if (isSucc == false) {

            // 过关列表中的中奖信息
            List list = betList;
            // Reached whenever the description shows no win, a null resultDesc included, so
            // betList must be non-null here or size() throws.
            for (int i = 0; i < list.size(); i++) {

                ScoreStats scoreStats = (ScoreStats) list.get(i);

                if (scoreStats.getMinValue() > 0.00001) {
                    isSucc = true;
                    break;
                }

            }

        }

        return isSucc;
    }

    // The detail screen reads the parsed fields under these names (the parser stores the reply's
    // fields in the setters named above them).

    /** The scheme's whole amount (schemeAmount). */
    public double getActualAmount() {
        return bonusAmount;
    }

    /** The prize text (prizeDetail), e.g. "120.00元". */
    public String getBonusInfo() {
        return totalAmount;
    }

    /** My share of a joint scheme in percent: what I bought of the whole amount. */
    public int getBonusPercent() {
        // Rounds preTaxAmount as a share of bonusAmount to a whole percent: 30 of 200 gives 15,
        // and 1 of 3 gives 33. A bonusAmount of zero or less returns 0 without dividing.
        return bonusAmount <= 0 ? 0 : (int) Math.round(preTaxAmount * 100 / bonusAmount);
    }

    /** canCancel: 1 the scheme may still be withdrawn (the detail shows the cancel button), 0 not. */
    public int getCancelState() {
        return multiple;
    }

    /** Cash paid (cashMoney). */
    public double getCashAmount() {
        return commission;
    }

    /** The prize description (prizeDesc); shown as HTML. */
    public String getDescription() {
        return prizeText;
    }

    public String getDescriptionHtml() {
        return getDescription();
    }

    /** When tickets are expected to be printed (predictTicketTime). */
    public String getDrawTime() {
        return predictTime;
    }

    /** The initiator's guarantee (safeguard). */
    public double getGuaranteeAmount() {
        return taxAmount;
    }

    /** The guarantee in percent of the scheme (safeguardProgress). */
    public int getGuaranteePercent() {
        return winCount;
    }

    /** My share of a joint scheme's prize (hemaiPrizeShare); 0 when not a number. */
    public double getHemaiBonus() {
        try {
            // Double.parseDouble throws NullPointerException on null and NumberFormatException on
            // other text that is not a number, and both land in the catch. A title of "12.5" gives
            // 12.5.
            return Double.parseDouble(title);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The initiator (userName). */
    public String getInitiatorName() {
        return detailInfo;
    }

    /** When the scheme was started (initiateTime). */
    public String getIssueTime() {
        return issueNo;
    }

    /** What I bought (buyAmount). */
    public double getMyAmount() {
        return preTaxAmount;
    }

    /** My own prize (ownPrize). */
    public double getMyBonus() {
        return paidAmount;
    }

    /** The number of issues of the plan (issueCount). */
    public int getParticipantCount() {
        return maxParticipant;
    }

    /** When tickets were printed (ticketTime). */
    public String getPayTime() {
        return statusText;
    }

    /** The pass types of a football scheme. */
    public List<PassType> getPlayOptions() {
        // The empty list is created anew on each call while tickets is null and is not stored, so
        // adding to it leaves the order unchanged.
        return tickets == null ? new ArrayList<PassType>() : tickets;
    }

    /** When prizes are expected to be paid (predictEncashTime). */
    public String getPrizeTime() {
        return orderNo;
    }

    /** The amount bought so far (joinAmount). */
    public double getProgressAmount() {
        return rebate;
    }

    /** Red-packet money paid (presentMoney). */
    public double getRedPacketAmount() {
        return remainAmount;
    }

    public int getStatusCode() {
        return getStatus();
    }

    public boolean isFinished() {
        return isSettled();
    }

    /** Joint schemes have status codes 2xx. */
    public boolean isHemai() {
        // Integer division keeps only the hundreds: 201 / 100 = 2 counts, while 199 / 100 = 1 and
        // 300 / 100 = 3 do not.
        return status / 100 == 2;
    }

    // An order built on a bet page for the slip.
    private int playType;
    /**
     * Starts true, so an order stays editable until setEditable(false) is called.
     */
    private boolean editable = true;
    private boolean fromBetPage;

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    /** Drops the bet numbers of the order. */
    public void clearSelections() {
        // Empties the stored list in place. A null prizeList stays null, and any other holder of
        // the same list also sees it empty.
        if (prizeList != null) {
            prizeList.clear();
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFromBetPage() {
        // One-way: nothing here sets fromBetPage back to false.
        fromBetPage = true;
    }

    private int count;
    private String betCode;

    /** The multiple of the scheme copied into this order. */
    public void setCount(int count) {
        this.count = count;
    }

    /** The bet codes copied into this order. */
    public void setBetCode(String betCode) {
        this.betCode = betCode;
    }
}
