/*
 * Posted by KeyboardResizeListener: sets the activity's paused flag and smoothly scrolls its
 * scrollView to a vertical offset of 1000.
 */
package com.obronia.cp.activity;

final class ScrollToBottomRunnable implements Runnable {
	final KeyboardResizeListener listener;
	
	ScrollToBottomRunnable(KeyboardResizeListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.activity.paused = true;
		listener.activity.scrollView.smoothScrollTo(0, 1000);
	}
}
