/*
 * Calls onTime repeatedly on the main thread, through a Handler on the main Looper, after an
 * initial delay and then every period ms. A RepeatingTaskRunner does the reposting, and stop
 * removes it.
 */
package com.obronia.cp.util;

import android.os.Handler;
import android.os.Looper;

public abstract class RepeatingTask {
    Handler handler;

    public RepeatingTask() {
        handler = new Handler(Looper.getMainLooper());
    }

    private long initialDelay;
    private long period;
    private Runnable task;

    protected abstract void onTime();

    /**
     * Reuses the last stored values. Before any start, period is 0, so nothing is scheduled.
     */
    public synchronized void restart() {
        stop();
        if (period != 0) {
            start(initialDelay, period);
        }
    }

    public synchronized void restart(long period) {
        restart(0, period);
    }

    public synchronized void restart(long initialDelay, long period) {
        stop();
        start(initialDelay, period);
    }

    public synchronized void start(long period) {
        start(0, period);
    }

    /**
     * A second start while a runner is pending only records the new values. That runner keeps its
     * old period until restart.
     */
    public synchronized void start(long initialDelay, long period) {
        this.initialDelay = initialDelay;
        this.period = period;
        if (task == null) {
            task = new RepeatingTaskRunner(this, period);
            handler.postDelayed(task, initialDelay);
        }
    }

    public synchronized void stop() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }
}
