/*
 * Toggles the visibility of the match day whose index is in lastGroupPosition[0]. The fragment
 * then expands or collapses groups, refreshes its title and selects that group again through
 * pullListView.i().
 */
package com.obronia.cp.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.obronia.cp.data.MatchDay;

final class GroupToggleClickListener implements View.OnClickListener {
	GroupToggleClickListener(HistoryJincaiFragment host) {
		this.fragment = host;
	}

	private final HistoryJincaiFragment fragment;

	public void onClick(View v) {
		// An index outside the current match days, such as -1, does nothing.
		if ((this.fragment.lastGroupPosition[0] < 0)
				|| (this.fragment.lastGroupPosition[0] >= this.fragment.mJincaizuqiuListData
				        .getMatchDays().size()))
			return;
		MatchDay md = (MatchDay) this.fragment.mJincaizuqiuListData
		        .getMatchDays().get(this.fragment.lastGroupPosition[0]);

		md.setVisible(!md.isVisible());
		this.fragment.expandOrCollapseGroup();
		this.fragment.updateGroupTitle();
		(this.fragment.pullListView.i())
		        .setSelectedGroup(this.fragment.lastGroupPosition[0]);
	}
}
