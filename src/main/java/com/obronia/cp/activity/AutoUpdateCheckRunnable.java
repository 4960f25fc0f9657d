/*
 * Runnable for a MainActivity that shows its error toast when LotteryUtils reports no network
 * available; when a network is available it does nothing.
 */
package com.obronia.cp.activity;

import com.obronia.cp.util.LotteryUtils;

final class AutoUpdateCheckRunnable implements Runnable {
	final MainActivity activity;
	
	AutoUpdateCheckRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (!LotteryUtils.isNetworkAvailable(activity)) {
			activity.showErrorToast();
		}
	}
}
