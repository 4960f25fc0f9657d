/*
 * Hides the loading indicator first, then shows the "已更新" toast only when the activity's
 * checkResult accepts the response.
 */
package com.obronia.cp.activity.buy;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class UpdateResultCallback extends ResponseCallback {
	final ChooseNumberActivity activity;

	UpdateResultCallback(ChooseNumberActivity chooseNumberActivity) {
		activity = chooseNumberActivity;
	}

	@Override
	public final void onSuccess(JsonResponse response) {
		activity.hideLoading();
		if (activity.checkResult(response))
			activity.showToast("已更新");
	}
}
