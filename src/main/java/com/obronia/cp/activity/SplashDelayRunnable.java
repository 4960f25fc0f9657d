/*
 * Fallback timer posted from SplashActivity.onCreate: while canJump is true it replaces any
 * pending jumpRunnable with one due in 200 ms, so only one jump stays queued.
 */
package com.obronia.cp.activity;

final class SplashDelayRunnable implements Runnable {
    final SplashActivity activity;
    
    SplashDelayRunnable(SplashActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public final void run() {
	if (activity.canJump == true) {
	    try {
		activity.handler.removeCallbacks(activity.jumpRunnable);
		activity.handler.postDelayed(activity.jumpRunnable, 200);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }


}
