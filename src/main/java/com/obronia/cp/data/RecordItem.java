package com.obronia.cp.data;

/**
 * Plain holder filled through setters. No setter checks its value, so null text and negative
 * numbers pass through unchanged.
 */
public final class RecordItem {

	/** 方案号 */
	private String code;
	
	/** 第一条记录 */
	private String title;
	
	/**
	 * 余额
	 */
	private double balance;
	
	private long remainTime;
	/**
	 * @return the balance
	 */
	public double getBalance() {
		return balance;
	}
	/**
	 * @param balance the balance to set
	 */
	public void setBalance(double balance) {
		this.balance = balance;
	}
	/**
	 * @param remainTime the remainTime to set
	 */
	public void setRemainTime(long remainTime) {
		this.remainTime = remainTime;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return the remainTime
	 */
	public long getRemainTime() {
		return remainTime;
	}

	

	/** The invited friend's name (the record's title). */
	public String getName() {
		return title;
	}

	/** What the friend has spent (the record's balance). */
	public double getAmount() {
		return balance;
	}
}
