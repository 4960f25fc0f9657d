/*
 * Handles the response to a pay submission on PayConfirmActivity: after hiding loading,
 * re-enabling submit and logging the flag to analytics, it branches on the flag. Flag 3 with a
 * message either warns or, when the issue has closed, records state and refreshes the issue; 1
 * shows a success result; 2 and 0 show toasts; 10 shows an error dialog only for lottery 10059.
 * Any other flag shows nothing.
 */
package com.obronia.cp.activity.buy;

import android.text.TextUtils;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.TaskItem;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

final class PayStatusCallback extends ResponseCallback {
    final PayConfirmActivity activity;

    PayStatusCallback(PayConfirmActivity payconfirmactivity) {
        super();
        activity = payconfirmactivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        activity.hideLoading();
        PayConfirmActivity.enableSubmit(activity);
        String s = jsonresponse.optString("errorMessage");
        try {
            Map map = new HashMap<>();
            int i = jsonresponse.getInt("flag");
            // Flag 0 logs the error message; every other flag logs an empty value.
            if (i == 0) {
                map.put("goumaifanhuiflag", (new StringBuilder()).append("").append(s).toString());
            } else if (i == 1) {
                map.put("goumaifanhuiflag", (new StringBuilder()).append("").toString());
            } else if (i == 2) {
                map.put("goumaifanhuiflag", (new StringBuilder()).append("").toString());
            } else {
                map.put("goumaifanhuiflag", (new StringBuilder()).append("").toString());
            }
            LotteryUtils.trackEvent(activity, "daigoufanhui", map);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        if (jsonresponse.getInt("flag") == 3) {
            if (!TextUtils.isEmpty(s))
                if (PayConfirmActivity.getBetSelection().isIssueClosed()) {
                    activity.statusText = PayConfirmActivity.getBetSelection().getCurrentIssue()
                            .getIssue();
                    PayConfirmActivity.refreshCurrentIssue(activity);
                    activity.payText = s;
                } else {
                    activity.showWarning(s);
                }
        } else if (jsonresponse.getInt("flag") == 1) {
            TaskItem taskitem = CaipiaoApplication.getInstance()
                    .getCurrentTask();
            // Task 2 from the application's current task gets a toast and an order result instead
            // of the success dialog, and the task is cleared so it is handled once.
            if (taskitem != null && taskitem.getId() == 2) {
                activity.showToast("");
                PayConfirmActivity.showOrderResult(activity, taskitem);
                CaipiaoApplication.getInstance().setCurrentTask((TaskItem) null);
            } else {
                String s1 = "";
                if (activity.betSlip != null) {
                    String wordTime = LotteryUtils
                            .formatDuration(jsonresponse.getLong("remainTime"));
                    if (TextUtils.isEmpty(wordTime)) {
                        s1 = "";
                    } else if (activity.betSlip != null && activity.betSlip.getBetCount() > 1) {
                        s1 = "\u6700\u8fd1\u4e00\u671f\u5f00\u5956\u65f6\u95f4:" + wordTime + "";
                    } else {
                        s1 = "" + wordTime + "";
                    }
                } else {
                    s1 = "";
                }

                activity.showBuySuccessDialog(jsonresponse.getInt("schemeId"), "", s1);
            }
        } else if (jsonresponse.getInt("flag") == 2) {
            activity.showToast("");
        } else if (jsonresponse.getInt("flag") == 0) {
            activity.showToast(s);
        } else if (jsonresponse.getInt("flag") == 10
                && PayConfirmActivity.getBetSelection().getLotteryId() == 10059) {
            activity.showMyDialog(
                    "",
                    s,
                    "",
                    "",
                    new PayErrorClickListener(
                            this));
        }
    }
}
