/*
 * Runnable that asks the given TextView for focus, so the request can be posted to run later; any
 * exception is printed and swallowed.
 */
package com.obronia.cp.activity;

import android.widget.TextView;

final class RequestFocusRunnable implements Runnable {
	final ObroniaActivityBase activity;
	private final TextView textView;
	
	RequestFocusRunnable(ObroniaActivityBase activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}
	
	@Override
	public final void run() {
		try {
			this.textView.requestFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
