/*
 * Reposts itself before calling onTime, so a stop() inside onTime cancels the next run and the
 * period counts from the start of each run.
 */
package com.obronia.cp.util;

final class RepeatingTaskRunner implements Runnable {
    final RepeatingTask owner;
    private final long period;

    RepeatingTaskRunner(RepeatingTask task, long period) {
        this.owner = task;
        this.period = period;
    }

    @Override
    public final void run() {
        owner.handler.postDelayed(this, period);
        owner.onTime();
    }
}
