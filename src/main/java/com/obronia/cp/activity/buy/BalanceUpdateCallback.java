/*
 * Handles a balance response for PayConfirmActivity as BalanceRefreshCallback does, then acts on
 * the redrawn cash button: while it still shows the insufficient hint, another check is queued;
 * otherwise a submission flagged through balanceDirty is retried once.
 */
package com.obronia.cp.activity.buy;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class BalanceUpdateCallback extends ResponseCallback {
    final PayConfirmActivity activity;

    BalanceUpdateCallback(PayConfirmActivity payconfirmactivity) {
        super();
        activity = payconfirmactivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        if (PayConfirmActivity.checkResponse(jsonresponse)) {
            double d = jsonresponse.optDouble("balance");
            double d1 = jsonresponse.optDouble("score");
            double d2 = jsonresponse.optDouble("present");
            if (PayConfirmActivity.getUserInfo() != null) {
                PayConfirmActivity.getUserInfo().setBalance(d);
                PayConfirmActivity.getUserInfo().setScore(d1);
                PayConfirmActivity.getUserInfo().setPresent(d2);
                activity.updatePayButtons();
                String s = activity.cashButton.getText().toString();
                if (s.equals(PayConfirmActivity.getInsufficientHint())) {
                    // Removing first keeps at most one balanceCheckTask queued on the handler, so
                    // repeated responses do not stack checks; the next check runs 3000 ms later.
                    activity.handler.removeCallbacks(activity.balanceCheckTask);
                    activity.handler.postDelayed(activity.balanceCheckTask, 3000L);
                } else if (activity.balanceDirty) {
                    try {
                        activity.submitView.performClick();
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // Cleared even if the click threw, so the resubmit happens only once per
                    // setting of the flag.
                    activity.balanceDirty = false;
                }
            }
        }
    }
}
