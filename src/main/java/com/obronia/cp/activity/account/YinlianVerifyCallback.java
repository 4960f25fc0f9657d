/*
 * Handles the verification reply. It hides loading and, only when isSuccess accepts the reply,
 * shows a toast and refreshes the binding info through showBindInfo; a failed reply changes
 * nothing else.
 */
package com.obronia.cp.activity.account;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class YinlianVerifyCallback extends ResponseCallback {
	final YinlianyuyinActivity yinlianActivity;
	
	YinlianVerifyCallback(YinlianyuyinActivity yinlianyuyinactivity) {
		yinlianActivity = yinlianyuyinactivity;
	}
	
	@Override
	public final void onSuccess(JsonResponse jsonresponse) {
        super.onSuccess(jsonresponse);
        yinlianActivity.hideLoading();
        if(YinlianyuyinActivity.isSuccess(jsonresponse))
        {
            yinlianActivity.showToast("");
            YinlianyuyinActivity.showBindInfo(yinlianActivity, jsonresponse);
        }
    }
}
