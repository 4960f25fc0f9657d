/*
 * Keeps the group title in step with scrolling. On each scroll event it maps the first visible row
 * to a match-day group via findNthSelected, stores the result in lastGroupPosition and refreshes
 * the title.
 */
package com.obronia.cp.fragment;

import android.widget.AbsListView;

import com.obronia.cp.util.LotteryUtils;

final class JincaiScrollListener implements AbsListView.OnScrollListener {
	JincaiScrollListener(HistoryJincaiFragment host) {
		this.fragment = host;
	}

	private final HistoryJincaiFragment fragment;

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
	        int visibleItemCount, int totalItemCount) {
		// Nothing is done before any row is laid out or while no match days are loaded.
		if ((view.getChildCount() <= 0) || (view.getChildAt(0) == null)
				|| (this.fragment.mJincaizuqiuListData == null)
				|| (this.fragment.mJincaizuqiuListData.getMatchDays() == null)
				|| (this.fragment.mJincaizuqiuListData
				        .getMatchDays().size() <= 0))
			return;
		this.fragment.lastGroupPosition = LotteryUtils
		        .findNthSelected(firstVisibleItem,
		                this.fragment.mJincaizuqiuListData.getMatchDays());

		this.fragment.updateGroupTitle();
	}
}
