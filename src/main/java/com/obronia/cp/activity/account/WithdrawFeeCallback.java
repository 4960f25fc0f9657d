/*
 * Handles the fee quote before a withdrawal. A successful reply's money value decides whether to
 * submit at once or to show a dialog with the fee formatted to two decimals; that dialog's button
 * submits through WithdrawFeeConfirmListener. A failed reply only hides loading.
 */
package com.obronia.cp.activity.account;

import com.obronia.cp.util.LotteryUtils;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class WithdrawFeeCallback extends ResponseCallback {
    final WithdrawActivity withdrawActivity;

    WithdrawFeeCallback(WithdrawActivity withdrawactivity) {
        withdrawActivity = withdrawactivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        if (WithdrawActivity.isSuccess(jsonresponse)) {
            double d = jsonresponse.getDouble("money");
            // Fees below 0.1 count as none: 0.05 submits at once and keeps loading visible, while
            // 0.1 shows the dialog.
            if (d < 0.10000000000000001D)
                withdrawActivity.submitWithdraw();
            else {
                withdrawActivity.hideLoading();
                withdrawActivity.showMyDialog((new StringBuilder("\u60a8\u672c\u6b21\u63d0\u6b3e\u9700\u8981\u6263\u9664\u94f6\u884c\u624b\u7eed\u8d39")).append(LotteryUtils.formatTwoDecimals(d)).append("").toString(), "", "", new WithdrawFeeConfirmListener(this));
            }
        } else {
            withdrawActivity.hideLoading();
        }
    }
}
