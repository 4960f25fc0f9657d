/*
 * Turns a page of joint-scheme rows into the fragment's list, merging it with earlier pages and
 * refreshing the adapter and pull list. hasMore is kept on the fragment, not in a local.
 */
package com.obronia.cp.fragment;

import org.json.JSONArray;
import org.json.JSONException;

import com.obronia.cp.data.JointScheme;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;

final class HemaiListCallback extends ResponseCallback {
	HemaiListCallback(HemaiListFragment host) {
		this.fragment = host;
	}

	private final HemaiListFragment fragment;

	public void onSuccess(JSONArray array) throws JSONException {
		// pages hold 10 rows; an 11th row means another page exists
		this.fragment.hasMore = (11 == array.length());
		if (this.fragment.getBegin() == 0) {
			this.fragment.list.clear();
		}

		for (int i = 0; i < Math.min(array.length(), 10); i++) {
			JointScheme hemai = JointScheme
			        .fromJson(array.getJSONObject(i));
			// Rows whose schemeId is already listed are skipped, so a scheme returned by two page
			// fetches appears once; each check scans the whole list.
			boolean found = false;
			for (Object it : this.fragment.list) {
				if (hemai.getSchemeId() == ((JointScheme) it).getSchemeId()) {
					found = true;
					break;
				}
			}
			if (!found) {
				this.fragment.list.add(hemai);
			}
		}
		this.fragment.hideLoading();

		// An empty page after earlier rows only shows the "no more records" toast and leaves the
		// adapter untouched.
		if ((this.fragment.list.size() > 0) && (array.length() == 0)) {
			LotteryUtils.showShortToast("没有更多记录");
			this.fragment.pullListview.o();
		} else {
			if (this.fragment.list.size() == 0) {
				this.fragment.pullListview.a(this.fragment.empty);
			}
			this.fragment.mAdapter.setData(this.fragment.list);
			this.fragment.mAdapter.notifyDataSetChanged();
			this.fragment.pullListview.o();
			if (this.fragment.hasMore)
				this.fragment.pullListview.a(com.handmark.pulltorefresh.library.g.BOTH);
			else
				this.fragment.pullListview.a(com.handmark.pulltorefresh.library.g.f);
		}
	}
}
