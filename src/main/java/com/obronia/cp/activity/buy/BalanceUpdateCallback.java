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
            if (PayConfirmActivity.getUser() != null) {
                PayConfirmActivity.getUser().setBalance(d);
                PayConfirmActivity.getUser().setScore(d1);
                PayConfirmActivity.getUser().setPresent(d2);
                activity.showBalance();
                String s = activity.payButton.getText().toString();
                if (s.equals(PayConfirmActivity.getRechargeText())) {
                    activity.handler.removeCallbacks(activity.balanceCheckTask);
                    activity.handler.postDelayed(activity.balanceCheckTask, 3000L);
                } else if (activity.payCompleted) {
                    try {
                        activity.submitButton.performClick();
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    activity.payCompleted = false;
                }
            }
        }
    }
}
