/*
 * a() sets isPulling and hides the group title (8 is View.GONE). b() posts JincaiPullDoneRunnable
 * to restore it 300 ms later.
 */
package com.obronia.cp.fragment;

final class JincaiPullStateListener implements com.handmark.pulltorefresh.library.j {
	JincaiPullStateListener(HistoryJincaiFragment host) {
		this.fragment = host;
	}

	final HistoryJincaiFragment fragment;

	public void a() {
		this.fragment.isPulling = true;
		this.fragment.grouptitle.setVisibility(8);
	}

	public void b() {
		this.fragment.handler.postDelayed(new JincaiPullDoneRunnable(this),
		        300L);
	}
}
