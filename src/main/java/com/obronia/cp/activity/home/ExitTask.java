/*
 * Delayed task that clears CaipiaoApplication.exiting, ending the exit window that
 * ExitClickListener opened.
 */
package com.obronia.cp.activity.home;

import com.obronia.base.CaipiaoApplication;

final class ExitTask implements Runnable {
	final ExitClickListener listener;

	ExitTask(ExitClickListener exitclicklistener) {
		this.listener = exitclicklistener;
	}

	public final void run() {
		CaipiaoApplication.exiting = false;
	}
}
