/*
 * All three queries defer to LotteryUtils.isNetworkAvailable with the context given at
 * construction, so they always give the same answer.
 */
package com.obronia.net;

import android.content.Context;

import com.obronia.cp.util.LotteryUtils;

/**
 * Tells whether the device has a working network connection.
 */
public final class NetworkChecker {
    private final Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isAvailable() {
        return LotteryUtils.isNetworkAvailable(context);
    }

    public boolean isOnline() {
        return isAvailable();
    }

    public boolean isConnected() {
        return isAvailable();
    }
}
