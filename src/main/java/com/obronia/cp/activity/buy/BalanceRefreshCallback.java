/*
 * Handles a balance response for PayConfirmActivity: when checkResponse accepts it, the balance,
 * score and present values are copied onto the shared user info and the pay buttons are redrawn.
 */
package com.obronia.cp.activity.buy;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class BalanceRefreshCallback extends ResponseCallback {
    final PayConfirmActivity activity;

    BalanceRefreshCallback(PayConfirmActivity payconfirmactivity) {
        super();
        activity = payconfirmactivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        if (PayConfirmActivity.checkResponse(jsonresponse)) {
            double d = jsonresponse.optDouble("balance");
            double d1 = jsonresponse.optDouble("score");
            double d2 = jsonresponse.optDouble("present");
            // With no user info the figures are dropped and the buttons are left as they were.
            if (PayConfirmActivity.getUserInfo() != null) {
                PayConfirmActivity.getUserInfo().setBalance(d);
                PayConfirmActivity.getUserInfo().setScore(d1);
                PayConfirmActivity.getUserInfo().setPresent(d2);
                activity.updatePayButtons();
            }
        }
    }
}
