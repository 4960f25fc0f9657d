/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler
 * that was installed before it. On a crash it hands the exception to that earlier handler and then
 * kills the process; with no earlier handler it does nothing.
 */
package com.obronia.cp.util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import com.obronia.cp.activity.SplashActivity;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;

    private CrashHandler(Activity activity) {
        context = activity.getApplicationContext();
        context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static CrashHandler getInstance(Activity activity) {
        // A SplashActivity always builds and installs a fresh handler. If an earlier CrashHandler
        // is still the default, the new one keeps it as its delegate.
        if (activity instanceof SplashActivity) {
            instance = null;
        }
        if (instance == null) {
            instance = new CrashHandler(activity);
        }
        return instance;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        try {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
                Process.killProcess(Process.myPid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
