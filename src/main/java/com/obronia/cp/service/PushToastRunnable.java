/*
 * Carries a short push message to the service's Handler and shows it as a long toast through
 * LotteryUtils when run.
 */
package com.obronia.cp.service;

import com.obronia.cp.util.LotteryUtils;

final class PushToastRunnable
	implements Runnable
{

	private final String message;
    final PushCallback owner;

    PushToastRunnable(PushCallback pushcallback, String s)
    {
        super();
        owner = pushcallback;
        message = s;
    }

    @Override
    public final void run()
    {
        LotteryUtils.showLongToast(message);
    }
}
