/*
 * Shows the response's sjNum in xuanhaoView next to the current lottery's issue number. When sjNum
 * is null, nothing changes.
 */
package com.obronia.cp.fragment;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class ShijihaoCallback extends ResponseCallback {
	ShijihaoCallback(XuanhaoFragment host) {
		this.fragment = host;
	}

	private final XuanhaoFragment fragment;

	public void onSuccess(JsonResponse response) {
		if (!response.isNull("sjNum")) {
			String sjh = response.getString("sjNum");
			this.fragment.xuanhaoView.setShijihao(this.fragment
			        .getCurrentCaipiao().getIssueInfo().getIssue(), sjh);
		}
	}
}
