/*
 * Runnable that calls loadCurrentIssue on PayConfirmActivity each time it runs.
 */
package com.obronia.cp.activity.buy;

final class PayConfirmLoadTask implements Runnable {
    final PayConfirmActivity activity;

    PayConfirmLoadTask(PayConfirmActivity payconfirmactivity) {
        activity = payconfirmactivity;
    }

    @Override
    public final void run() {
        activity.loadCurrentIssue();
    }
}
