/*
 * Turns a tap on an account detail row into a scheme lookup. It maps the list position to an index
 * in the activity's dataList, and for qualifying capital records it asks the activity to query the
 * scheme id.
 */
package com.obronia.cp.activity.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obronia.cp.data.CapitalRecord;

final class AccountDetailItemClickListener implements AdapterView.OnItemClickListener {
	final AccountDetailActivity activity;

	AccountDetailItemClickListener(AccountDetailActivity accountdetailactivity) {
		activity = accountdetailactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long l) {
		// The pull-to-refresh list counts header rows in its positions, so position 3 with one
		// header maps to dataList index 2.
		int idx = position - activity.listView.getRefreshableView().getHeaderViewsCount();
		// Taps on header rows (negative idx) or past the end of the data are ignored.
		if (idx >= 0 && idx < activity.dataList.size()) {
			CapitalRecord item = (CapitalRecord) activity.dataList.get(idx);
			// Only records with a non-empty type and a nonzero id start the query.
			if (!TextUtils.isEmpty(item.getType()) && (item.getType().contains("") || item.getType().contains("") || item.getType().contains("")) && item.getId() != 0)
				activity.querySchemeId((CapitalRecord) activity.dataList.get(idx));
		}
		return;
	}
}
