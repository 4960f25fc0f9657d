package com.obronia.cp.data;

/**
 * The outcome of a card recharge as the pay query reports it: its flag (1 paid), the pay id and
 * the status text.
 */
public final class PayResult {
	private final int flag;
	private final String payId;
	private final String statusDesc;

	public PayResult(int flag, String payId, String statusDesc) {
		this.flag = flag;
		this.payId = payId;
		this.statusDesc = statusDesc;
	}

	public final boolean isPaid() {
		return flag == 1;
	}

	public final String getPayId() {
		return payId;
	}

	public final String getStatusDesc() {
		return statusDesc;
	}
}
