/*
 * Click handler for the dialog opened by LongClickListener; it reaches the hall through that
 * listener and calls refreshExpandState.
 */
package com.obronia.cp.activity.home;

import android.view.View;

final class ZhidingClickListener implements View.OnClickListener {
	final LongClickListener listener;

	ZhidingClickListener(LongClickListener longclicklistener) {
		this.listener = longclicklistener;
	}

	public final void onClick(View v) {
		this.listener.activity.refreshExpandState();
	}
}
