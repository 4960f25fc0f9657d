/*
 * Fills the capital record list of AccountDetailActivity from server replies and sets how far its
 * pull-to-refresh list may page. An object reply only hides loading after the base handling and
 * the response flag check. An array reply is one page of records, parsed into the activity's
 * shared dataList and handed to its adapter.
 */
package com.obronia.cp.activity.account;

import com.obronia.cp.data.CapitalRecord;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONArray;
import org.json.JSONException;

final class AccountDetailCallback extends ResponseCallback {
	AccountDetailCallback(final AccountDetailActivity accountdetailactivity) {
		super();
		activity = accountdetailactivity;
	}

	@Override
	public final void onSuccess(final JsonResponse response) {
		super.onSuccess(response);
		activity.hideLoading();
		LotteryUtils.checkResponseFlag(response);
		activity.listView.o();
	}

	/**
	 * Shows at most 10 records; an 11th record means more pages are available.
	 */
	@Override
	public final void onSuccess(final JSONArray array) throws JSONException {
		activity.hideLoading();
		// An 11-row reply keeps both pull directions open. For example, 11 rows show 10 and allow
		// more, while 7 rows show 7 and switch to the other mode.
		final boolean flag = array.length() == 11 ? true : false;
		// Offset 0 is a first page or a refresh, so old rows go; any later offset appends to them.
		if (activity.getOffset() == 0)
			activity.dataList.clear();
		for (int i = 0, j = Math.min(array.length(), 10); i < j; i++) {
			final CapitalRecord capitalrecord = CapitalRecord.parse(array
					.getJSONObject(i));
			activity.dataList.add(capitalrecord);
		}

		// An empty reply when rows are already shown means paging ran past the end: only a toast
		// appears, and the adapter and mode are left as they were.
		if (activity.dataList.size() > 0 && array.length() == 0) {
			activity.showToast("没有更多记录");
			activity.listView.o();
		} else {
			// An empty list shows a message built from the title bar text; any rows clear it by
			// passing null.
			if (activity.dataList.size() == 0)
				activity.showEmptyMessage(""
						+ activity.getTitleBar().getTitleTv()
								.getText().toString());
			else
				activity.showEmptyMessage(null);
			activity.adapter.setData(activity.dataList);
			activity.adapter.notifyDataSetChanged();
			activity.listView.o();
			if (flag)
				activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
			else
				activity.listView.setMode(PullToRefreshBase.Mode.f);
		}


	}

	final AccountDetailActivity activity;

}
