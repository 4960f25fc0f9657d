/*
 * Runs on the fragment's handler 300 ms after a pull ends. It clears isPulling and sets the
 * floating group title back to visible (0 is View.VISIBLE).
 */
package com.obronia.cp.fragment;

final class PullResetTask implements Runnable {

    final JincaiPullListener pullListener;

    PullResetTask(JincaiPullListener jincaipulllistener) {
        pullListener = jincaipulllistener;
    }

    @Override
    public final void run() {
        pullListener.fragment.isPulling = false;
        pullListener.fragment.grouptitle.setVisibility(0);
    }
}
