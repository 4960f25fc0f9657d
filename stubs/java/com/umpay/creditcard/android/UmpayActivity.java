package com.umpay.creditcard.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Umpay credit-card payment activity. It takes no payment: it returns at once
 * with result code 88888 and "resultCode" = "1001" (the user cancelled), so the trade stays unpaid.
 */
public class UmpayActivity extends Activity {
	public static final int RESULT_UMPAY = 88888;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("resultCode", "1001");
		setResult(RESULT_UMPAY, data);
		finish();
	}
}
