/*
 * Merges the latest draw results for the current lottery into the fragment's listKj and refreshes
 * the shared cacheKaijiang entry. It redraws the draw list when it has rows, and a new issue at
 * the head of the list triggers updateYilou.
 */
package com.obronia.cp.fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obronia.cp.data.DrawInfo;
import com.obronia.http.ResponseCallback;

final class KaijiangListCallback extends ResponseCallback {
	KaijiangListCallback(XuanhaoFragment host) {
		this.fragment = host;
	}

	private final XuanhaoFragment fragment;

	public void onSuccess(JSONArray array) throws JSONException {
		if (this.fragment.listKj == null) {
			this.fragment.listKj = new ArrayList();
		}
		// Several rows replace the whole list. A single row is taken as the newest draw and only
		// overwrites index 0, or is added to an empty list. Zero rows leave the list unchanged.
		if (array.length() > 1) {
			this.fragment.listKj.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				DrawInfo info = DrawInfo.parseLite(json,
				        this.fragment.getCurrentCaipiao().getCpId());
				this.fragment.listKj.add(info);
			}
		} else if (array.length() == 1) {
			JSONObject obj = array.getJSONObject(0);
			this.fragment.currentKaijianggonggao = DrawInfo
			        .parseLite(obj, this.fragment.getCurrentCaipiao().getCpId());
			if (this.fragment.listKj.size() == 0)
				this.fragment.listKj.add(this.fragment.currentKaijianggonggao);
			else {
				this.fragment.listKj.set(0,
				        this.fragment.currentKaijianggonggao);
			}
		}
		String oldIssue = "";
		String newIssue = "";
		if ((this.fragment.listKj.size() > 0)
				&& (XuanhaoFragment.cacheKaijiang != null)) {
			DrawInfo di = (DrawInfo) XuanhaoFragment.cacheKaijiang
			        .get(this.fragment.getCurrentCaipiao().getCpId());
			// The cache is overwritten only when it already holds an entry for this lottery. With
			// no entry, nothing is stored and updateYilou is not called.
			if (di != null) {
				oldIssue = di.getIssue();
				XuanhaoFragment.cacheKaijiang.put(
				        this.fragment.getCurrentCaipiao().getCpId(),
				        (DrawInfo) this.fragment.listKj.get(0));
				newIssue = ((DrawInfo) XuanhaoFragment.cacheKaijiang
				        .get(this.fragment.getCurrentCaipiao().getCpId())).getIssue();
				// a new draw came in, so the missing-number statistics are stale
				if ((oldIssue != null) && (newIssue != null)
						&& (!oldIssue.equals(newIssue))) {
					this.fragment.updateYilou();
				}
			}
		}
		if (this.fragment.listKj.size() != 0)
			this.fragment.setKaijiangList();
	}
}
