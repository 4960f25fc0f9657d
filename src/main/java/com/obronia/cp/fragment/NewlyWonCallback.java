/*
 * Builds recent win records from a JSON array and hands them to xuanhaoView. It then caches them,
 * with the fetch time, under the AllLottery key of the shared hero-list maps; an empty array
 * caches an empty list.
 */
package com.obronia.cp.fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.obronia.cp.data.WinRecord;
import com.obronia.http.ResponseCallback;

final class NewlyWonCallback extends ResponseCallback {
	NewlyWonCallback(XuanhaoFragment host) {
		this.fragment = host;
	}

	private final XuanhaoFragment fragment;

	public void onSuccess(JSONArray array) throws JSONException {
		List res = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			res.add(WinRecord.fromJson(array.getJSONObject(i)));
		}
		this.fragment.xuanhaoView.setNewlyWon(res);
		XuanhaoFragment.heroListTimeCacheMap
		        .put(XuanhaoFragment.AllLottery, System.currentTimeMillis());
		XuanhaoFragment.heroListCacheMap.put(XuanhaoFragment.AllLottery, res);
	}
}
