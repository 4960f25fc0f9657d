/*
 * Describes one bet slip: its lottery and play, text fields for the multiple and count, and a list
 * of Wager objects, one per issue. createBets and syncBets set those wagers to the current issue
 * kept by the application's data manager. countValidBets, getValidBets, getNumberText, getTypeText
 * and getTotalAmount consider only wagers whose isOpen is true. Money flows from getUnitCost,
 * which is orderCount times a price factor, into getTotalAmount, and from there into getBetUnits
 * and getServiceFee. The joint-buy setters at the end store their values in the slip's general
 * fields, such as the multiple text and the unit price.
 */
package com.obronia.cp.data;

import android.text.TextUtils;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class BetSlip implements Serializable {

    private int lotteryId;

    /** 彩票名称 */
    private String lotteryName;

    /** 玩法名称 */
    private String playName;
    
    private String ticketInfo;
    private long[] numbers;
    
    /**
     * setBets and setWagers may store null. getBets and getValidBets then put a new empty list
     * back, while createBets, getNumberText and getTypeText do not check for null.
     */
    private List<Wager> bets = new ArrayList<>();
    
    private int bonus;
    /**
     * 玩法Id
     */
    private int playType;
    
    /** 单注金额 */
    private int unitPrice;

    /** 倍数 */
    private String multipleText;
    
    
    /** 已选注数 */
    private String countText;

    /**
     * Multiplies the price factor in getUnitCost; 0 makes every amount 0, though getServiceFee
     * still returns 1.
     */
    private int orderCount;

    /**
     * Also receives the joint-buy open status through setOpenStatus.
     */
    private int totalCount;

    /** 已经提交 */
    private boolean isSubmitted = false;

   
    /** 是否修改过 */
    private boolean updated;

    private boolean isAutoFollow = false;

    private int multiplier = 1;

    /** 是否倍投 */
    private boolean isFollowing = false;

    /** 是否买满 */
    private boolean isBuyAll = false;

    private boolean finished;

    private boolean locked;

    private boolean isDirty = false;

    /**
     * 是否已经设置倍数
     * 
     * @return
     */
    public boolean hasMultipleText() {

        // Empty text still counts as set here, although getMultipleValue reads it as 0.
        return multipleText != null;
    }

    public String getLotteryName() {

        return lotteryName;
    }

    public int getMultipleValue() {

        // Only null or empty text gives 0; text that is not a whole number throws
        // NumberFormatException.
        return TextUtils.isEmpty(multipleText) ? 0 : Integer.valueOf(multipleText);
    }

    public String getPlayName() {

        return playName;
    }

    public int getCountValue() {

        // countText also holds the joint-buy guarantee text from setSafeguard, so the same parsing
        // rule applies to it.
        return TextUtils.isEmpty(countText) ? 0 : Integer.valueOf(countText);
    }

    public int getUnitPrice() {

        return unitPrice;
    }

    public int getTotalCount() {

        return totalCount;
    }

    public String getTicketInfo() {

        return ticketInfo;
    }

    /**
     * 已确认 方案配置完成
     */
    private boolean isConfirmed = false;

    public boolean isConfirmed() {

        return isConfirmed;
    }

    public void confirm() {

        isConfirmed = true;
    }




    /**
     * 投注数
     * 
     * @return
     */
    public final int getBetUnits() {

       
      
        // The total is divided by 20 as a BigDecimal, so the remainder is kept for the rounding:
        // 50 gives 2.5, rounded half up to 3.
        BigDecimal betUnit = new BigDecimal(getTotalAmount()).divide(new BigDecimal(20));
        // Division by 20 always ends within two decimals, so the exact divide never throws; a
        // total of 7 gives 0.35, which rounds to 0.
        return betUnit.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
 
    }


    public long[] getNumbers() {

        return numbers;
    }

    public boolean isUpdated() {

        return updated;
    }

    


	public void setLotteryId(int lotteryId) {


		this.lotteryId  = lotteryId;
		
	}

	/**
	 * Replaces every wager with count new ones, each carrying times, the current issue text and
	 * id, and its own index as game type. Without a current issue the content stays null and the
	 * way type stays 0, which syncBets later treats as out of date. clear() works in place, so a
	 * list passed in earlier through setBets is emptied too.
	 */
	public void createBets(int count, int times) {


		String betContent = null;
		int wayType = 0;

		IssueInfo issue = CaipiaoApplication.getInstance().getDataManager().getCurrentIssue();
		if (issue != null) {
			betContent = issue.getIssue();
			wayType = issue.getIssueId();
		}

		bets.clear();
		for (int i = 0; i < count; i++) {

			Wager betItem = new Wager();
			betItem.setTimes(times);
			betItem.setBetContent(betContent);
			betItem.setWayType(wayType);
			betItem.setGameType(i);
			bets.add(betItem);
		}
		
	}

	public void setLotteryName(String lotteryName) {


		this.lotteryName = lotteryName;
		
	}

	public void setBets(List bets2) {

		this.bets = bets2;
		
	}

	public void setAutoFollow(boolean isAutoFollow) {

		this.isAutoFollow = isAutoFollow;
		
	}

	public void setNumbers(long[] numbers2) {

		this.numbers = numbers2;
		
	}

	public boolean isTicketValid() {


		return LotteryUtils.isSpecialLottery10059(lotteryId);
	}

	public void setBonus(int bonus) {

		this.bonus = bonus;
		
	}

	public void setMultipleText(String string) {


		this.multipleText = string;
	}

	public void setBuyAll(boolean b) {

		this.isBuyAll = b;
		
	}

	public boolean isSubmitted() {

		
		return isSubmitted;
	}

	public void markSubmitted() {
		
		isSubmitted = true;

	}

	public void setMultiplier(int multiplier) {

		this.multiplier = multiplier;
	}

	public void setPlayName(String playName2) {
		playName = playName2;

		
	}

	public void setFollowing(boolean b) {

		isFollowing = b;
		
	}

	public int getLotteryId() {

		return lotteryId;
	}

	public void setCountText(String string) {

		countText = string;
	}




	public void setUpdated(boolean b) {
		updated = b;

	}



	public void setPlayType(int playTypeId) {

		playType = playTypeId;
	}

	public void setTicketInfo(String ticket) {

		this.ticketInfo = ticket;
		
	}

	public void setOrderCount(int orderCount2) {

		orderCount = orderCount2;
		
	}

	public boolean isAutoFollow() {

		return isAutoFollow;
		
	}

	public int getBonus() {

		return bonus;
		
	}

	public void setUnitPrice(int unitPrice2) {
		unitPrice = unitPrice2;
		
	}

	public int getMultiplier() {

		return multiplier;
	}

	public void setTotalCount(int totalCount2) {

		totalCount = totalCount2;
	}

	public boolean isBuyAll() {
		return isBuyAll;

	}

	public boolean isFollowing() {

		return isFollowing;
	}

	public int getPlayType() {

		return playType;
	}

	/**
	 * Counts every wager, open or not, unlike countValidBets; null bets gives 0.
	 */
	public int getBetCount() {

		return bets == null ? 0 : bets.size();
		
	}

	/**
	 *  过期的更新期号
	 *  
	 * @return
	 */
	public boolean syncBets() {
		
		String betContent = null;
		int wayType = 0;
		
		boolean isChanged = false;
		IssueInfo issue = CaipiaoApplication.getInstance().getDataManager().getCurrentIssue();
		// With no current issue or no wagers, nothing is touched and false is returned.
		if (issue != null && bets != null && bets.size() != 0) {
			
			wayType = bets.get(0).getWayType();
			betContent =  bets.get(0).getBetContent();
			// Only the first wager is checked. A way type of 0, or one below the current issue id,
			// takes the current issue and reports a change; for example, first wager 120 and
			// current 121 gives 121 and true.
			if(wayType == 0 || issue.getIssueId() > wayType){
				wayType = issue.getIssueId();
				betContent = issue.getIssue();
				isChanged = true;
			}
			
			// All wagers then get the chosen issue, so wagers that held other issues are brought
			// into line even when false is returned.
			for(int i=0; i < bets.size(); i++){
				bets.get(i).setBetContent(betContent);
				bets.get(i).setWayType(wayType);
			}
		

		}
		
		
		return isChanged;

	}

	/** 有效的, 非撤单的 */
	public int countValidBets() {

		int openCount = 0;
		if (bets != null) {
			for(Wager bet : bets) {
				if (bet.isOpen())
					++openCount;
			}

		}
		return openCount;

	}
	
	/** 有效的, 非撤单的 */
	public List getValidBets() {

		if (bets == null)
			bets = new ArrayList();
		
		List betValidArr = new  ArrayList();
		
		for (int i = 0; i < bets.size(); i++) {
			if (bets.get(i).isOpen() ) {

				betValidArr.add(bets.get(i));
			}

		}
	
		return betValidArr;
		
	}

	
	public List getBets() {

		// Never returns null, and hands out the stored list, so changes made by callers alter the
		// slip.
		if (bets == null)
			bets = new ArrayList();

		return bets;
	}
	
	
	public String getNumberText() {

		// Joins the game type of each open wager with commas. After createBets(3, 2) with all
		// wagers open, this gives "0,1,2".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bets.size(); i++) {
			if (bets.get(i).isOpen()) {

				if (sb.length() > 0)
					sb.append(",");

			    sb.append(bets.get(i).getGameType());
			}

		}

		return sb.toString();

	}
	
	public String getTypeText(){
		
        // Same walk as getNumberText but over times, so the slip above gives "2,2,2".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bets.size(); i++) {
            if (bets.get(i).isOpen()) {

                if (sb.length() > 0)
                    sb.append(",");

                sb.append(bets.get(i).getTimes());
            }

        }

        return sb.toString();
    
	}

	public void markFinished() {

		finished = true;
	}

	public boolean isLocked() {

		return locked;
	}

	public void lock() {
		locked = true;

	}

	public int getBetMultiple() {


		// Uses the first wager's times whether or not it is open, and 1 when there are no wagers.
		return bets != null && bets.size() != 0 ? bets.get(0).getTimes() : 1; 

	}

	public int getOrderCount() {

		return orderCount;
	}

	 public long getTotalAmount() {

	        // Each open wager adds times × getUnitCost. With orderCount 3 at factor 2 and open
	        // wagers of times 2 and 1, this gives 12 + 6 = 18.
	        long totalAmount = 0;

	        List<Wager> bets = getBets();
	        for (Wager et : bets) {
	            if (et.isOpen()) {
	                totalAmount += et.getTimes() * getUnitCost();

	            }

	        }

	        return totalAmount;
	    }
	
	/**
	 * 服务费, 5%
	 *
	 * @return
	 */
	public int getServiceFee(){
		// Five percent rounded up, never below 1. A total of 18 gives 90, so 0 + 1 = 1; a total of
		// 100 gives exactly 5; a total of 0 gives 0, which is raised to 1.
		long amount= getTotalAmount() * 5;
		long fee = amount / 100 + (amount % 100 == 0 ? 0 : 1);
		fee = fee < 1 ? 1: fee;
		
		return (int) fee;
	}
	

    /**
     * 注码单位
     *
     * @return
     */
    public long getUnitCost() {
    	return orderCount * getPriceFactor();
    }

	public long getPriceFactor() {

		return lotteryId == 10026 && isAutoFollow ? 3 : 2;
	}
    

	/** The number of issues the slip is bought for. */
	public int getChaseCount() {
		// Counts withdrawn wagers too, since getBetCount counts every wager.
		return getBetCount();
	}

	/** The lottery the slip is for. */
	public int getGameType() {
		return lotteryId;
	}

	/** The bets of the slip, one per issue. */
	public List getWagers() {
		return getBets();
	}

	public List getItems() {
		return getBets();
	}

	public void setWagers(List wagers) {
		setBets(wagers);
	}

	/** A slip bought by one buyer, not a joint-buy share. */
	public boolean isDirectBuy() {
		return !hasMultipleText();
	}

	/** Every ticket in the basket is of one play. */
	public boolean isSameGameTypeHigh() {
		// Reads the application's shared basket, not this slip's wagers. Each entry must be a
		// BetTicket, and an empty or missing basket gives false.
		List tickets = CaipiaoApplication.getInstance().getBetList();
		if (tickets == null || tickets.size() == 0) {
			return false;
		}
		int playId = ((BetTicket) tickets.get(0)).getPlayId();
		for (Object ticket : tickets) {
			if (((BetTicket) ticket).getPlayId() != playId) {
				return false;
			}
		}
		return true;
	}

	/** Chasing stops once a bet wins (1) or goes on (0). */
	public void setStopOnWin(int stop) {
		// Stores the flag as the multiplier, so a later setMultiplier overwrites it; any positive
		// value also sets isBuyAll.
		setMultiplier(stop);
		setBuyAll(stop > 0);
	}

	// The joint-buy fields of the slip, sent as buyAmount, safeguardMoney, remuneration, open,
	// schemeDesc and minParticipant.

	public void setMultiple(int buyAmount) {
		setMultipleText(String.valueOf(buyAmount));
	}

	public void setSafeguard(String safeguard) {
		setCountText(safeguard);
	}

	public void setRemuneration(String remuneration) {
		// Null or empty text gives 0; other text that is not a whole number throws
		// NumberFormatException.
		setUnitPrice(TextUtils.isEmpty(remuneration) ? 0 : Integer.valueOf(remuneration));
	}

	public void setOpenStatus(int open) {
		setTotalCount(open);
	}

	public void setSchemeDesc(String desc) {
		setTicketInfo(desc);
	}

	public void setIssue(String minParticipant) {
		setPlayName(minParticipant);
	}
}
