/*
 * Reads the raffle reply. Flag 0 resets state to 0 so another pick is allowed, and shows the
 * server message, or a generic failure toast when the message is empty; any other flag sets state
 * to 2.
 */
package com.obronia.cp.activity.other;

import android.text.TextUtils;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class ZajindanRaffleCallback extends ResponseCallback {
	
	final ZajindanActivity activity;
	
	ZajindanRaffleCallback(ZajindanActivity za) {
		activity=za;
	}

	@Override
	public final void onSuccess(JsonResponse response) {
		if(response.optInt("flag")==0){
			String message = response.optString("message");
			activity.state = 0;
			if(TextUtils.isEmpty(message)){
				activity.showToast("请求失败");
			}else{
				activity.showToast(message);
			}
			return;
		}
		activity.state = 2;
	}
}
