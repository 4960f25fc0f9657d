/*
 * Each run starts a new CalcThread for the activity, moving the bonus calculation off the calling
 * thread.
 */
package com.obronia.cp.jingcaizuqiu;

final class EnsureStarter implements Runnable {
    final JincaiEnsureActivity activity;

    EnsureStarter(JincaiEnsureActivity this0) {
        this.activity = this0;
    }

    public final void run() {
        new CalcThread(this.activity).start();
    }
}
