/*
 * Opens the leave-word screen for the game behind a tapped issue row, passing that game's extra
 * value to LotteryUtils.startLeaveWord.
 */
package com.obronia.cp.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obronia.cp.model.BetSelection;
import com.obronia.cp.util.LotteryUtils;

final class LotteryIssueItemClickListener implements AdapterView.OnItemClickListener {
	final LotteryIssueActivity issueActivity;
	private final ListView headerListView;

	LotteryIssueItemClickListener(LotteryIssueActivity issueActivity,
			ListView headerListView) {
		this.issueActivity = issueActivity;
		this.headerListView = headerListView;
	}

	@Override
	public final void onItemClick(AdapterView<?> view, View arg1, int position,
			long id) {
		// ListView positions count header views first, so the header count is subtracted; with one
		// header, position 3 maps to index 2, and tapping the header gives -1, which the range
		// check ignores.
		int index = position - headerListView.getHeaderViewsCount();
		if ((index >= 0) && (index < issueActivity.getIssueList().size())) {
			LotteryUtils
					.startLeaveWord(((BetSelection) this.issueActivity.getIssueList()
							.get(index)).getExtra(),
							issueActivity);
		}
	}
}
