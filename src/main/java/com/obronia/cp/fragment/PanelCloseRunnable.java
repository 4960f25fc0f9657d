/*
 * Posted by PanelStateListener 100 ms after the panel closes; it calls the fragment's
 * setKaijiangList.
 */
package com.obronia.cp.fragment;

final class PanelCloseRunnable implements Runnable {
	PanelCloseRunnable(PanelStateListener parent) {
		this.parent = parent;
	}

	private final PanelStateListener parent;

	public void run() {
		this.parent.fragment.setKaijiangList();
	}
}
