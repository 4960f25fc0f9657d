/*
 * Handles a successful admin ping response. It hides the loading indicator and shows the
 * round-trip time on the activity's status view.
 */
package com.obronia.cp.activity.applicationcenter;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class AdminPingCallback extends ResponseCallback {
	final AdminActivity activity;

	AdminPingCallback(AdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(JsonResponse response) {
		activity.hideLoading();
		// The elapsed milliseconds since AdminActivity.requestStartTime are divided as a float by
		// 1000 to give seconds, so 1250 ms shows as 1.25.
		activity.statusView.setText("连接成功,时间"
				+ (float) (System.currentTimeMillis() - AdminActivity.requestStartTime)
				/ 1000F + "秒");
	}
}
