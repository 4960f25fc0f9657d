package com.unionpay.upomp.tbow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay UPOMP payment plugin. startPay() opens the plugin's screen (this
 * activity, which must be declared in the manifest) with the signed order; no payment is made
 * there: the screen closes at once leaving a "cancelled" result, so the order stays unpaid.
 * getPayResult() hands the last result XML out once (null when there is none); its respCode is
 * never the 0000 / 5614 the caller treats as paid.
 */
public class UPOMP extends Activity {
	/** respCode of a payment the user cancelled in this stand-in. */
	public static final String RESP_CANCELLED = "9999";

	private static String payResult;

	public static void startPay(Activity activity, String orderXml) {
		Intent intent = new Intent(activity, UPOMP.class);
		intent.putExtra("xml", orderXml);
		activity.startActivity(intent);
	}

	public static synchronized String getPayResult() {
		String result = payResult;
		payResult = null;
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		synchronized (UPOMP.class) {
			payResult = "<?xml version=\"1.0\" encoding=\"utf-8\"?><upomp><respCode>" + RESP_CANCELLED
					+ "</respCode><respDesc>\u7528\u6237\u53d6\u6d88\u652f\u4ed8</respDesc></upomp>";
		}
		finish();
	}
}
