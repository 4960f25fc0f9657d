/*
 * Handles the payment submission reply. With flag 0, it builds a warning from errorMessage, adds a
 * fixed hint and reveals identity_addr when hasAddrFail is 1, and shows the result with
 * showWarning. Any other flag shows a dialog built from the typed mobile number plus fixed text,
 * and the dialog's button calls dialNumber through YinlianPayConfirmListener.
 */
package com.obronia.cp.activity.account;

import android.text.TextUtils;
import android.widget.EditText;

import com.obronia.cp.R;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class YinlianPayCallback extends ResponseCallback {
	final YinlianyuyinActivity yinlianActivity;
	
	YinlianPayCallback(YinlianyuyinActivity yinlianactivity) {
		yinlianActivity = yinlianactivity;
	}
	
	@Override
	public final void onSuccess(JsonResponse jsonresponse) {
		super.onSuccess(jsonresponse);
		yinlianActivity.hideLoading();
		if(jsonresponse.getInt("flag") == 0)
		{
			String s = jsonresponse.getString("errorMessage");
			// A null or empty errorMessage becomes "", so with hasAddrFail set the warning holds
			// only the appended hint.
			String s1 = TextUtils.isEmpty(s) ? "" : s;
			String s2 = s1;
			if(jsonresponse.getInt("hasAddrFail") == 1)
			{
				((EditText) yinlianActivity.findViewById(R.id.identity_addr)).setVisibility(0);
				s2 = (new StringBuilder(String.valueOf(s1))).append(",\u8bf7\u586b\u5199\u6237\u7c4d\u5730\u5740").toString();
			}
			yinlianActivity.showWarning(s2);
		} else
		{
			yinlianActivity.showMyDialog((new StringBuilder("")).append(yinlianActivity.mobileEdit.getText().toString()).append("\u5c06\u6536\u5230\u4e2d\u56fd\u94f6\u805402096585\u7684\u6765\u7535\uff0c\u8bf7\u6309\u8bed\u97f3\u63d0\u793a\u8f93\u5165\u94f6\u884c\u5361\u5bc6\u7801\u5b8c\u6210\u652f\u4ed8").toString(), "", null, new YinlianPayConfirmListener(this));
		}
	}
}
