/*
 * Handles the gift-claim response. After the user state passes checkUserState, it maps the
 * gainresult code to a toast, and it closes the activity only when the claim succeeds.
 */
package com.obronia.cp.activity.applicationcenter;

import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

/**
 * 领取奖励回调
 * 
 */
final class GainGiftCallback extends ResponseCallback {
	final ObroniaActivityBase activity;

	GainGiftCallback(ObroniaActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(JsonResponse response) {
		// Loading is hidden before the state check, so the indicator clears even when
		// checkUserState rejects the response.
		activity.hideLoading();
		ObroniaActivityBase signTask = this.activity;
		if (SignInTaskActivity.checkUserState(response)) {
			String result = response.getString("gainresult");
			// Result codes are 000 for success, 101 for an unfinished task, 202 for already
			// claimed and 999 for busy; any other code shows nothing.
			if (result.equals("000")) {
				activity.showToast("领取成功");
				// Only the success path finishes the activity; failures leave it open.
				activity.finish();
			} else if (result.equals("101")) {
				activity.showToast("领取失败，任务未完成");
			} else if (result.equals("202")) {
				activity.showToast("已领取");
			} else if (result.equals("999")) {
				activity.showToast("系统正忙，请稍后领取");
			}
		}
	}
}
