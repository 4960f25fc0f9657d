/*
 * Ends the loading state that ChartButtonClickListener started; any exception from hideLoading is
 * printed and swallowed.
 */
package com.obronia.cp.fragment;

final class HideLoadingRunnable2 implements Runnable {
	HideLoadingRunnable2(ChartButtonClickListener parent) {
		this.parent = parent;
	}

	private final ChartButtonClickListener parent;

	public void run() {
		try {
			this.parent.fragment.hideLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
