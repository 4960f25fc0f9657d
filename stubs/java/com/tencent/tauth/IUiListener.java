package com.tencent.tauth;

import org.json.JSONObject;

/** Stand-in for the QQ connect SDK: the result listener of a QQ sign-in. */
public interface IUiListener {
	void onComplete(JSONObject response);

	void onError(UiError error);

	void onCancel();
}
