/*
 * Starts payment polling once a recharge request is accepted, and counts failures in the static
 * ChongzhikaActivity.failCount, which this code resets to 0 on acceptance.
 */
package com.obronia.cp.activity.account;

import android.text.TextUtils;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

/**
 * 充值申请提交回调
 */
final class RechargeSubmitCallback extends ResponseCallback {
	/** The Activity. */
	final ChongzhikaActivity activity;

	/**
	 * Instantiates a new recharge submit callback.
	 *
	 * @param chongzhikaactivity the chongzhikaactivity
	 */
	RechargeSubmitCallback(ChongzhikaActivity chongzhikaactivity) {
		activity = chongzhikaactivity;
	}

	@Override
	public final void onSuccess(JsonResponse jsonresponse) {
		super.onSuccess(jsonresponse);
		if (ChongzhikaActivity.isSuccess(jsonresponse)) {
			String payId = jsonresponse.optString("payID");
			// An accepted reply without a payID is counted as a failure, and no polling starts.
			if(TextUtils.isEmpty(payId)){
				activity.hideLoading();
				activity.showToast("");
				ChongzhikaActivity.failCount++;
				return;
			}
			activity.hideLoading();
			// payId and pollCount are set before the task is posted, so RechargePollCallback
			// matches this payment and counts attempts from 0.
			activity.payId = payId;
			activity.pollCount = 0;
			activity.handler.removeCallbacks(activity.delayedTask);
			// 5秒后轮询支付状态
			activity.handler.postDelayed(activity.delayedTask, 5000L);
			ChongzhikaActivity.failCount = 0;
			activity.showMyDialog(
					"充值申请已提交,预计30秒内到账,请稍后去账户中心查询余额,如有疑问请联系客服",
					"",
					null,
					new RechargeRetryClickListener(this));
			// A non-cancelable dialog can only be left through its button.
			if (activity.dialog != null)
				activity.dialog.setCancelable(false);

		} else {
			activity.hideLoading();
			ChongzhikaActivity.failCount++;
		}
	}
}
