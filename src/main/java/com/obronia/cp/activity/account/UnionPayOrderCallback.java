package com.obronia.cp.activity.account;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;
import com.unionpay.upomp.tbow.activity.UPOMP;

/**
 * Reply of user/unionpay_app.htm: the signed order ("xml") is handed to the UPOMP plugin; its
 * result is read back in UnionPayActivity.onResume.
 */
final class UnionPayOrderCallback extends ResponseCallback {
	final UnionPayActivity activity;

	UnionPayOrderCallback(UnionPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(JsonResponse jsonresponse) {
		activity.hideLoading();
		if (UnionPayActivity.isSuccess(jsonresponse)) {
			UPOMP.startPay(activity, jsonresponse.optString("xml"));
		}
	}
}
