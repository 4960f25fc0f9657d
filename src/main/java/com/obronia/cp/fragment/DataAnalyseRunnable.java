/*
 * When posted, it has the fragment's xuanhaoView run updateDataAnalyse.
 */
package com.obronia.cp.fragment;

final class DataAnalyseRunnable implements Runnable {
	DataAnalyseRunnable(XuanhaoFragment host) {
		this.fragment = host;
	}

	private final XuanhaoFragment fragment;

	public void run() {
		this.fragment.xuanhaoView.updateDataAnalyse();
	}
}
