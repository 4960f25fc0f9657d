/*
 * Runnable posted to the login activity's handler so the loading message is shown from that
 * handler's thread.
 */
package com.obronia.cp.activity.account;

final class WeiboLoginSuccessTask implements Runnable {
    final WeiboUserInfoListener listener;

    WeiboLoginSuccessTask(WeiboUserInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.showLoading("微博验证成功");
    }
}
