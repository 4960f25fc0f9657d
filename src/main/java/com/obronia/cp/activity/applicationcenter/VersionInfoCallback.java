/*
 * Parses the response's version_content string as JSON and passes the result to showVersionInfo.
 * If it cannot be parsed, a toast is shown and nothing else happens.
 */
package com.obronia.cp.activity.applicationcenter;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class VersionInfoCallback extends ResponseCallback {

	final VersionActivity activity;

	VersionInfoCallback(VersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(JsonResponse info) {
		this.activity.hideLoading();
		String version_content = info.getString("version_content");
		JsonResponse result;
		try {
			result = new JsonResponse(version_content);
		} catch (Exception e) {
			this.activity.showToast("已经是最新版本");
			e.printStackTrace();
			return;
		}
		this.activity.showVersionInfo(result);
	}
}
