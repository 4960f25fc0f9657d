/*
 * Delayed poll step posted on the activity's handler. It counts one more attempt, then asks for
 * the payment status.
 */
package com.obronia.cp.activity.account;

final class PaymentPollRunnable implements Runnable {
	final ChongzhikaActivity activity;

	PaymentPollRunnable(ChongzhikaActivity chongzhikaactivity) {
		activity = chongzhikaactivity;
	}

	@Override
	public final void run() {
		activity.pollCount = activity.pollCount + 1;
		activity.queryPayStatus();
	}
}
