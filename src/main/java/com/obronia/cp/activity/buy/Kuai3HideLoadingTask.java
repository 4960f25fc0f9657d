/*
 * Hides the loading indicator of the listener's activity when Kuai3LoadingClickListener's delayed
 * post runs it; any exception is printed rather than thrown.
 */
package com.obronia.cp.activity.buy;

final class Kuai3HideLoadingTask implements Runnable {
    final Kuai3LoadingClickListener listener;

    Kuai3HideLoadingTask(Kuai3LoadingClickListener kuai3LoadingClickListener) {
        this.listener = kuai3LoadingClickListener;
    }

    public final void run() {
        try {
            listener.activity.hideLoading();
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }
}
