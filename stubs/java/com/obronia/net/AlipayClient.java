package com.obronia.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the Alipay client entry (the Alipay mobile SDK's pay/auth call, renamed into the
 * app): it would hand an order or a sign-in request to the Alipay client and later post the
 * client's result string to the handler as message what=1. There is no Alipay client here, so
 * every request ends unpaid: the result says the operation was cancelled (resultStatus 6001), never
 * the 9000 the callers treat as paid or signed in.
 */
public class AlipayClient {
	/** Message.what of the result message, as the callers' handlers expect. */
	public static final int RESULT_MESSAGE = 1;

	/** The client's answer to a cancelled request ("操作已经取消": the operation was cancelled). */
	static final String CANCELLED = "resultStatus={6001};memo={\u64cd\u4f5c\u5df2\u7ecf\u53d6\u6d88};result={}";

	/** Hands a signed order to the Alipay client; true once it is handed over. */
	public boolean pay(String orderInfo, Handler handler, Activity activity) {
		return execute(orderInfo, handler, activity);
	}

	/** Hands a signed request (trust login, authorisation) to the Alipay client. */
	public boolean execute(String request, Handler handler, Activity activity) {
		if (request == null || handler == null) {
			return false;
		}
		Message message = handler.obtainMessage(RESULT_MESSAGE, CANCELLED);
		handler.sendMessage(message);
		return true;
	}
}
