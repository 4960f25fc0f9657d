/*
 * Handles each payment status poll for the recharge screen. A flag of 1 whose payID matches the
 * pending one ends polling: it closes any open dialog and shows either a task confirmation, when
 * the stored task has id 1, or the recharge result. It then clears payId. Otherwise, status texts
 * that pass the contains check reschedule the poll until the retry limit is reached. Other
 * non-empty texts end polling with an exit dialog.
 */
package com.obronia.cp.activity.account;

import android.text.TextUtils;

import com.obronia.base.CaipiaoApplication;
import com.obronia.json.JsonResponse;
import com.obronia.cp.data.TaskItem;
import com.obronia.http.ResponseCallback;

final class RechargePollCallback extends ResponseCallback {
	final ChongzhikaActivity owner;

	RechargePollCallback(ChongzhikaActivity chongzhikaactivity) {
		owner = chongzhikaactivity;
	}

	@Override
	public final void onSuccess(JsonResponse jsonresponse) {
		super.onSuccess(jsonresponse);
		if (jsonresponse.optInt("flag") == 1) {
			String s = jsonresponse.optString("payID");
			// A reply for a different payment, or one arriving after payId was cleared, is
			// ignored.
			if (owner.payId != null && owner.payId.equals(s)) {
				TaskItem taskitem = CaipiaoApplication.getInstance().getTaskItem();
				if (owner.dialog != null && owner.dialog.isShowing())
					owner.dialog.dismiss();
				if (taskitem != null && taskitem.getId() == 1) {
					owner.showMyDialog("支付成功,请查看您的账户余额或前去购彩。祝您购彩愉快:)", "", null, new ConfirmPaymentClickListener(this, taskitem));
				} else {
					owner.showRechargeResult("");
				}
				// With payId cleared, any later reply for this payment does nothing.
				owner.payId = null;
				owner.hideLoading();
			}
		} else {
			String s1 = jsonresponse.optString("statusDesc");
			if (s1 != null && s1.contains("")) {
				// Removing the pending task first keeps at most one poll queued.
				owner.handler.removeCallbacks(owner.delayedTask);
				// 未超过重试次数时 6 秒后再次查询
				if (owner.pollCount < 3)
					owner.handler.postDelayed(owner.delayedTask, 6000L);
				else {
					owner.showMyDialog(s1, "", null, new PaymentFailureExitListener(this));
					owner.hideLoading();
				}
			} else if (owner.payId != null && !TextUtils.isEmpty(s1)) {
				owner.showMyDialog(s1, "", null, new PaymentStatusExitListener(this));
				owner.hideLoading();
			}
		}
	}
}
