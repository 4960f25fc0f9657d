/*
 * Shows a push notice's text as a long toast; PushMessageCallback posts it to the fragment's
 * handler for contents under 30 characters.
 */
package com.obronia.cp.fragment;

import com.obronia.cp.util.LotteryUtils;

final class PushContentRunnable implements Runnable {
    final PushMessageCallback callback;
    private final String content;

    PushContentRunnable(PushMessageCallback pushMessageCallback , String content) {
        this.callback = pushMessageCallback;
        this.content = content;
    }

    @Override
    public final void run() {
        LotteryUtils.showLongToast(content);
    }
}
