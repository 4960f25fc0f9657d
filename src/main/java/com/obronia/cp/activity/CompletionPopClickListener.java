/*
 * Click handler for the completion popup: it branches on the clicked view's id, runs that button's
 * action on the host activity, and records a "zhuchewanchengpop" tracking event through
 * LotteryUtils for each handled id. Ids not listed fall through the switch and do nothing.
 */
package com.obronia.cp.activity;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.R;
import com.obronia.cp.activity.hongbaogungun.HuizenghaoyouActivity;
import com.obronia.cp.util.LotteryUtils;

import java.util.HashMap;

final class CompletionPopClickListener implements View.OnClickListener {
	final ObroniaActivityBase activity;

	CompletionPopClickListener(ObroniaActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bind_phone:
			activity.dialNumber("");
			HashMap<String, String> h = new HashMap<String, String>();
			h.put("", "");
			LotteryUtils.trackEvent(activity, "zhuchewanchengpop", h);
			break;
		// Calls openTaskWithGroup on the host, then finishes it so the popup's screen is closed.
		case R.id.btn_bind_mobile:
			activity.openTaskWithGroup();
			HashMap<String, String> h2 = new HashMap<String, String>();
			h2.put("", "");
			LotteryUtils.trackEvent(activity, "zhuchewanchengpop", h2);
			activity.finish();
			break;
		// Calls payWithAlipay and then finishes the host, in the same order as the branch above.
		case R.id.ll_complete_btn:
			activity.payWithAlipay();
			HashMap<String, String> h3 = new HashMap<String, String>();
			h3.put("", "");
			LotteryUtils.trackEvent(activity, "zhuchewanchengpop", h3);
			activity.finish();
			break;
		case R.id.tv_bind_id:
			activity.dialNumber("");
			HashMap<String, String> h4 = new HashMap<String, String>();
			h4.put("", "");
			LotteryUtils.trackEvent(activity, "zhuchewanchengpop", h4);
			break;
		// Like tv_bind_phone and tv_bind_id it calls dialNumber, but it also shows a toast and
		// keeps the activity open.
		case R.id.btn_complete_cancel:
			activity.dialNumber("");
			HashMap<String, String> h5 = new HashMap<String, String>();
			h5.put("", "");
			LotteryUtils.trackEvent(activity, "zhuchewanchengpop", h5);
			activity.showToast("");
			break;
			
		// Starts HuizenghaoyouActivity before finishing the host so the new screen replaces it;
		// tracking after finish still runs because finish only schedules the close.
		case R.id.pop_mark:
			Intent intent2 = new Intent(this.activity, HuizenghaoyouActivity.class);
			this.activity.startActivity(intent2);
			activity.finish();
			HashMap<String, String> h6 = new HashMap<String, String>();
			h6.put("", "");
			LotteryUtils.trackEvent(activity, "zhuchewanchengpop", h6);
			break;
		}
	}
}
