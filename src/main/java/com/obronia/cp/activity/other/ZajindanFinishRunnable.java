/*
 * After its delay, finishes the activity it reaches through the listener that posted it.
 */
package com.obronia.cp.activity.other;

final class ZajindanFinishRunnable implements Runnable {
	
	final ZajindanAnimationListener listener;

	ZajindanFinishRunnable(ZajindanAnimationListener za) {
		listener=za;
	}

	@Override
	public final void run() {
		listener.activity.finish();
	}
}
