package com.obronia.cp.activity.account;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

/**
 * Reply of lottery/scheme_cancel.htm: on success the scheme is reloaded so its new state shows.
 */
final class CancelSchemeCallback extends ResponseCallback {
    final BuyLotteryRecordDetailActivity activity;

    CancelSchemeCallback(BuyLotteryRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        activity.hideLoading();
        if (BuyLotteryRecordDetailActivity.isSuccess(jsonresponse)) {
            activity.showToast("撤单成功");
            activity.loadSchemeDetail();
        }
    }
}
