/*
 * Posted 100 ms after the panel opens; it requests 10 draw results, then calls setKaijiangList.
 */
package com.obronia.cp.fragment;

final class PanelOpenRunnable implements Runnable {
	PanelOpenRunnable(PanelStateListener parent) {
		this.parent = parent;
	}

	private final PanelStateListener parent;

	public void run() {
		this.parent.fragment.requestKaijiang(10);
		this.parent.fragment.setKaijiangList();
	}
}
