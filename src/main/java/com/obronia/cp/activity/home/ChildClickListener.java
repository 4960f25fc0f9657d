/*
 * Forwards a child click in the hall's expandable list to the activity, passing only the group and
 * child positions.
 */
package com.obronia.cp.activity.home;

import android.view.View;
import android.widget.ExpandableListView;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final LotteryHallActivity activity;

	ChildClickListener(LotteryHallActivity lotteryhallactivity) {
		this.activity = lotteryhallactivity;
	}

	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		this.activity.onChildClick(groupPosition, childPosition);
		// Returning false leaves the click unconsumed, so the list's default child-click handling
		// still runs.
		return false;
	}
}
