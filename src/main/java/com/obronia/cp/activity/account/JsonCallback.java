package com.obronia.cp.activity.account;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

import org.json.JSONObject;

/**
 * A reply callback that hands the object reply to onResponse.
 */
abstract class JsonCallback extends ResponseCallback {
	@Override
	public void onSuccess(JsonResponse response) {
		onResponse(response);
	}

	public abstract void onResponse(JSONObject response);
}
