/*
 * Final splash step: it cancels the fallback delayRunnable, then on the first run with canJump set
 * it starts MainActivity, finishes the splash and clears canJump; any later run only finishes the
 * activity.
 */
package com.obronia.cp.activity;

import android.content.Intent;

import com.obronia.cp.R;

import java.lang.reflect.Method;

final class SplashJumpRunnable implements Runnable {
    final SplashActivity activity;
    
    SplashJumpRunnable(SplashActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public final void run() {
	try {
	    activity.handler.removeCallbacks(activity.delayRunnable);
	    if (activity.canJump) {
		final Class<?> mainClass = MainActivity.class;
		final Intent navIntent = new Intent(this.activity, mainClass);
		this.activity.startActivity(navIntent);
		this.activity.finish();
		activity.canJump = false;

		try {
		    // Looked up by reflection and called right after finish, so the custom animation
		    // applies to this exit; any failure is only logged and the default transition stays.
		    Method method = activity.getClass().getMethod("overridePendingTransition", Integer.TYPE, Integer.TYPE);
		    if (method != null) {
			method.invoke(activity, R.anim.to_left, R.anim.zoom_hold);
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}

	    } else {
		activity.finish();
	    }
	    
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }


}
