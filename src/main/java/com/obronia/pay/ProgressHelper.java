package com.obronia.pay;

import android.app.ProgressDialog;
import android.content.Context;

import com.obronia.net.PaymentHandle;

// Shows the progress dialog while the payment client works.
public final class ProgressHelper {

	public static ProgressDialog show(Context context, String message) {
		return PaymentHandle.createDialog(context, message);
	}
}
