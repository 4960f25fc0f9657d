/*
 * Handler for payment results on PayConfirmActivity; only what == 1 is acted on, with the result
 * text in message.obj. It closes the progress dialog, then warns, starts a pay check or schedules
 * a balance refresh in 3000 ms.
 */
package com.obronia.cp.activity.buy;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class PayResultHandler extends Handler {
    final PayConfirmActivity activity;

    PayResultHandler(PayConfirmActivity payconfirmactivity) {
        super();
        activity = payconfirmactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            switch (message.what) {
            case 1:
                activity.dismissProgress();
                String s = message.obj.toString();
                if (!TextUtils.isEmpty(s)) {
                    if (s.contains("\u64CD\u4F5C\u5DF2\u7ECF\u53D6\u6D88") || s.contains("")) {
                        activity.showWarning("");
                        break;
                    }
                    // This branch cancels both pending balance tasks and sets balanceDirty, which
                    // BalanceUpdateCallback uses to resubmit once, before starting the pay check.
                    if (s.contains("resultStatus={9000}")) {
                        activity.handler.removeCallbacks(activity.balanceCheckTask);
                        activity.handler.removeCallbacks(activity.refreshTask);
                        activity.balanceDirty = true;
                        PayConfirmActivity.startPayCheck(activity);
                        break;
                    }
                } else {
                    // An empty result still schedules a balance refresh.
                    activity.scheduleBalanceRefresh(3000L);
                    break;
                }
                activity.scheduleBalanceRefresh(3000L);
                break;
            }
            super.handleMessage(message);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
