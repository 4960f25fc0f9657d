/*
 * Handles a prize request result for ChoujiangActivity. It hides loading and, only when isSuccess
 * accepts the response, reads a state string and shows a toast chosen by that state. The first
 * branch also switches to the fallback view.
 */
package com.obronia.cp.activity.applicationcenter;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class PrizeResultCallback extends ResponseCallback {
	final ChoujiangActivity activity;

	PrizeResultCallback(ChoujiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(JsonResponse info) {
		this.activity.hideLoading();
		if (ChoujiangActivity.isSuccess(info)) {
			String state = info.getString("");
			// Branches are tested in order and only the first equal one runs. A state that matches
			// none shows nothing.
			if (state.equals("")) {
				this.activity.showCenterToast("");
				this.activity.initFallbackView();
			} else if (state.equals("")) {
				this.activity.showToast("");
			} else if (state.equals("")) {
				this.activity.showToast("");
			} else if (state.equals("")) {
				this.activity.showToast("");
			}

		}
	}

}
