/*
 * Handles the first load reply for YinlianyuyinActivity: it hides loading and passes the whole
 * reply to the static showBindInfo, with no success check here.
 */
package com.obronia.cp.activity.account;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class YinlianLoadCallback extends ResponseCallback {
	final YinlianyuyinActivity yinlianActivity;
	
	YinlianLoadCallback(YinlianyuyinActivity yinlianyuyinactivity) {
		yinlianActivity = yinlianyuyinactivity;
	}
	
	@Override
	public final void onSuccess(JsonResponse jsonresponse) {
		super.onSuccess(jsonresponse);
		yinlianActivity.hideLoading();
		YinlianyuyinActivity.showBindInfo(yinlianActivity, jsonresponse);
	}
}
