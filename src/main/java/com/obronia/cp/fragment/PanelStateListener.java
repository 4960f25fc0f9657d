/*
 * Reacts to the Panel opening or closing by posting PanelOpenRunnable or PanelCloseRunnable on the
 * fragment's handler with a 100 ms delay.
 */
package com.obronia.cp.fragment;

import com.obronia.widget.Panel;

final class PanelStateListener implements Panel.OnPanelListener {
	PanelStateListener(XuanhaoFragment host) {
		this.fragment = host;
	}

	final XuanhaoFragment fragment;

	public void onPanelClosed(Panel panel) {
		this.fragment.handler.postDelayed(new PanelCloseRunnable(this), 100L);
	}

	public void onPanelOpened(Panel panel) {
		this.fragment.handler.postDelayed(new PanelOpenRunnable(this), 100L);
	}
}
