/*
 * Runnable that sends a signed batch issue request for the lottery ids the hall reports as due,
 * with the hall's dataCallback handling the reply.
 */
package com.obronia.cp.activity.home;

import android.text.TextUtils;

import com.obronia.base.CaipiaoApplication;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

final class LotteryIssueQueryTask implements Runnable {
	final LotteryHallActivity activity;

	LotteryIssueQueryTask(LotteryHallActivity lotteryhallactivity) {
		this.activity = lotteryhallactivity;
	}

	public final void run() {
		String s = this.activity.collectDueLotteryIds();
		// An empty id string sends no request and leaves batchQueryDone and lastBatchQueryTime
		// unchanged.
		if (!TextUtils.isEmpty(s)) {
			// The flag is cleared and the time stamped before posting, so RefreshTimerTask waits
			// 20 s before asking again unless the reply sets the flag back to true.
			this.activity.batchQueryDone = false;
			this.activity.lastBatchQueryTime = System.currentTimeMillis();
			RequestParams requestparams = CaipiaoApplication
					.getInstance().createParams();
			requestparams.put("lotteryIds", s);
			CaipiaoHttp.postSigned("lottery/query_batch_issue.htm",
					requestparams, this.activity.dataCallback);
		}
	}
}
