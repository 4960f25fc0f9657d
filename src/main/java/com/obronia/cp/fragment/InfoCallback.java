/*
 * Loads articles page by page into the fragment's list and adapter. The JsonResponse overload only
 * ends the loading, checks the response flag and calls o() on the pull list. The JSONArray
 * overload handles the paging.
 */
package com.obronia.cp.fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obronia.cp.data.Article;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class InfoCallback extends ResponseCallback {
	InfoCallback(InfoFragment host) {
		this.fragment = host;
	}

	private final InfoFragment fragment;

	public void onSuccess(JsonResponse response) {
		super.onSuccess(response);
		this.fragment.hideLoading();
		LotteryUtils.checkResponseFlag(response);
		this.fragment.pullListview.o();
	}

	public void onSuccess(JSONArray array) throws JSONException {
		this.fragment.hideLoading();
		// pages hold 10 rows; an 11th row means another page exists
		boolean hasNext = 11 == array.length();
		// Offset 0 means a fresh load, so earlier articles are cleared; other offsets append.
		if (this.fragment.getBegin() == 0) {
			this.fragment.list.clear();
		}

		// With 11 rows, 10 are added and hasNext is true; the 11th row only marks a further page.
		for (int i = 0; i < Math.min(array.length(), 10); i++) {
			JSONObject jb = array.getJSONObject(i);
			Article article = Article.fromJson(jb);
			this.fragment.list.add(article);
		}

		// An empty page after earlier rows just shows the "no more records" toast and skips the
		// adapter refresh.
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
			if (hasNext)
				this.fragment.pullListview.a(com.handmark.pulltorefresh.library.g.BOTH);
			else
				this.fragment.pullListview.a(com.handmark.pulltorefresh.library.g.f);
		}
	}
}
