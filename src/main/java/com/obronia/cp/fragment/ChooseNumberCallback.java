/*
 * Stores freshly fetched issue information on the current lottery and restarts updateDaojishiRun.
 * This happens only when a ChooseNumberActivity is attached and its checkResult accepts the
 * response.
 */
package com.obronia.cp.fragment;

import com.obronia.cp.data.IssueInfo;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class ChooseNumberCallback extends ResponseCallback {
	ChooseNumberCallback(XuanhaoFragment host, int CpId) {
		this.fragment = host;
		this.cpId = CpId;
	}

	private final int cpId;

	private final XuanhaoFragment fragment;

	public void onSuccess(JsonResponse response) {
		if ((this.fragment.getChooseNumberActivity() != null)
				&& (this.fragment.getChooseNumberActivity().checkResult(
				        response))) {
			IssueInfo info = IssueInfo.fromJson(response, this.cpId);
			info.setFetchTime(System.currentTimeMillis());
			this.fragment.getCurrentCaipiao().setIssueInfo(info);
			// Removing pending posts first leaves one updateDaojishiRun queued, one second later,
			// however many responses arrive.
			this.fragment.handler
			        .removeCallbacks(this.fragment.updateDaojishiRun);
			this.fragment.handler.postDelayed(this.fragment.updateDaojishiRun,
			        1000L);
		}
	}
}
