/*
 * Plain holder of a labelled statistic with a label, rate, name and amount, each written by its
 * setter and returned unchanged by its getter, with no checks or conversion.
 */
package com.obronia.cp.data;

public final class StatItem {

	private String label;
	private double rate;
	private String name;

	private double amount;



	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the amount
	 */
	public double getAmount() {
		return amount;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public double getRate() {
		return rate;
	}
	public String getLabel() {
		return label;
	}


	
}
