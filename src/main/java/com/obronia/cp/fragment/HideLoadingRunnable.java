/*
 * Hides the Jincai fragment's loading indicator; JincaiLoadThread posts it 300 ms after its
 * refresh runnable.
 */
package com.obronia.cp.fragment;

final class HideLoadingRunnable implements Runnable {
    final JincaiLoadThread loadThread;

    HideLoadingRunnable(JincaiLoadThread jincaiLoadThread) {
        this.loadThread = jincaiLoadThread;
    }

    @Override
    public final void run() {
        loadThread.fragment.hideLoading();
    }
}
