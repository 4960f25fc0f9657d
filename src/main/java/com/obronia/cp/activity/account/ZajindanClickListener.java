/*
 * Opens ZajindanActivity from the prize info view, passing the log id and gift amount captured
 * when PrizeInfoCallback attached this listener.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.other.ZajindanActivity;

final class ZajindanClickListener implements View.OnClickListener {
	final PrizeInfoCallback owner;

	/** The log id. */
	private final int logId;

	/** The gift. */
	private final String gift; // 彩金金额

	ZajindanClickListener(PrizeInfoCallback appearprizeresponsecallback, int i, String s) {
		owner = appearprizeresponsecallback;
		logId = i;
		gift = s;
	}

	@Override
	public final void onClick(View view) {
		// Uses the same extras and request code 1 as the automatic jump in PrizeInfoCallback, so
		// both paths return to the activity the same way.
		Intent intent = new Intent(owner.activity, ZajindanActivity.class);
		intent.putExtra("intent_logid", logId);
		intent.putExtra("intent_gift", gift);
		owner.activity.startActivityForResult(intent, 1);
	}
}
