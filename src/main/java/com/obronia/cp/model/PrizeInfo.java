/*
 * Serializable holder for one prize entry: a name, a double amount, an enabled flag and a
 * description, each set through its own setter.
 */
package com.obronia.cp.model;

import java.io.Serializable;

public final class PrizeInfo
	implements Serializable
{
	private String name;
	private double amount;
	private boolean enabled;
	private String description;

	public final String getName() {
		return name;
	}

	public PrizeInfo()
	{
	}

	public final void setAmount(double amount)
	{
		this.amount = amount;
	}

	public final void setName(String s)
	{
		name = s;
	}

	public final void setEnabled(boolean b)
	{
		enabled = b;
	}

	public final double getAmount()
	{
		return amount;
	}

	public final void setDescription(String desc)
	{
		description = desc;
	}

	public final String getDescription() {
		return description;
	}
}
