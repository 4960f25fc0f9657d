/*
 * Runs 300 ms after JincaiPullStateListener.b(). It clears isPulling and makes the group title
 * visible again (0 is View.VISIBLE), but only when at least one match day is loaded.
 */
package com.obronia.cp.fragment;

final class JincaiPullDoneRunnable implements Runnable {
	JincaiPullDoneRunnable(JincaiPullStateListener parent) {
		this.parent = parent;
	}

	private final JincaiPullStateListener parent;

	public void run() {
		this.parent.fragment.isPulling = false;
		if ((this.parent.fragment.mJincaizuqiuListData == null)
				|| (this.parent.fragment.mJincaizuqiuListData.getMatchDays() == null)
				|| (this.parent.fragment.mJincaizuqiuListData
				        .getMatchDays().size() <= 0))
			return;
		this.parent.fragment.grouptitle.setVisibility(0);
	}
}
