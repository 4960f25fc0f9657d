/*
 * Runs a background loop that, while running is true, asks the MessageService for unread pushes
 * and then sleeps for an interval. The interval depends on the hour, the Wi-Fi state and whether
 * MainActivity has been created. Each pass waits 10 seconds, makes at most one requestUnreadPush
 * call, and then waits the computed interval. Setting running to false ends the loop only at its
 * next check.
 */
package com.obronia.cp.service;

import android.content.SharedPreferences;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.activity.MainActivity;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.widget.ZhiboDrawBase;

import java.util.Calendar;

final class MessagePollThread extends Thread {
    final MessageService service;

    MessagePollThread(MessageService svc) {
        this.service = svc;
    }

    @Override
    public final void run() {
        while (running) {
            try {
                Thread.sleep(10000L);

                if (ZhiboDrawBase.state != 2) {
                    // With the network down or no device login, a request is made only for a
                    // logged-in user, passing the stored clientUserSession (empty if absent).
                    // Otherwise the request goes out with a null session.
                    if (!LotteryUtils.isNetworkAvailable(CaipiaoApplication.getInstance().getApplicationContext())
                            || !CaipiaoApplication.getInstance().isDeviceLogin()) {
                        if (CaipiaoApplication.getInstance().isUserLogin()) {
                            SharedPreferences prefs = LotteryUtils.getAppPrefs(CaipiaoApplication.getInstance().getApplicationContext());
                            String session = prefs.getString("clientUserSession", "");
                            service.requestUnreadPush(session);
                        }
                    } else {
                        service.requestUnreadPush(null);
                    }
                }

                long interval = service.pollIntervalMs;
                Calendar cal = Calendar.getInstance();

                // poll far less often between 3 and 8 o'clock
                if (cal.get(Calendar.HOUR_OF_DAY) >= 9 || cal.get(Calendar.HOUR_OF_DAY) <= 2) {
                    if (MainActivity.created) {
                        interval = service.pollIntervalMs;
                    } else {
                        interval = service.pollIntervalMs * 2;
                    }
                } else {
                    interval = 20 * service.pollIntervalMs;
                }

                // Wi-Fi replaces the hour-based value. With pollIntervalMs at 60000, Wi-Fi gives
                // 30000 once MainActivity is created and 60000 before that; without Wi-Fi, 4 a.m.
                // gives 1200000.
                if (LotteryUtils.isWifiEnabled2(CaipiaoApplication.getInstance().getApplicationContext())) {
                    if (MainActivity.created) {
                        interval = service.pollIntervalMs / 2;
                    } else {
                        interval = service.pollIntervalMs;
                    }
                }

                Thread.sleep(interval);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean running = true;
}
