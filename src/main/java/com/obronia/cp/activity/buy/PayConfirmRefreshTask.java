/*
 * Runnable that calls queryBalance on PayConfirmActivity each time it runs, without the hint check
 * BalanceCheckTask makes.
 */
package com.obronia.cp.activity.buy;

final class PayConfirmRefreshTask implements Runnable {
    final PayConfirmActivity activity;

    PayConfirmRefreshTask(PayConfirmActivity payconfirmactivity) {
        activity = payconfirmactivity;
    }

    @Override
    public final void run() {
        activity.queryBalance();
    }
}
