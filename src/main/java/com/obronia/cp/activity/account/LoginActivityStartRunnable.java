/*
 * Decides how a login ends. An Alipay login that requested signing shows the new-user popup while
 * the hasShowNewRegistPop preference is false, its default. Every other case calls finishLogin
 * directly.
 */
package com.obronia.cp.activity.account;

import android.content.Context;

import com.obronia.cp.util.LotteryUtils;

final class LoginActivityStartRunnable implements Runnable {

    final LoginActivity activity;

    LoginActivityStartRunnable(LoginActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void run() {
        if ("OPEN_PLATFORM_ALIPAY".equals(this.activity.openType)) {
            if ((this.activity.signRequested)
                    && (!LotteryUtils.getObroniaPrefs((Context) this.activity).getBoolean("hasShowNewRegistPop",
                            false))) {
                this.activity.showNewUserPopup();
                return;
            }
        }
        this.activity.finishLogin("");
        return;
    }
}
