/*
 * Handles an order submission response on PayConfirmActivity: it hides loading, re-enables submit,
 * logs the flag to analytics, then acts on the flag. Flag 0 shows the error message as a warning,
 * 1 opens the success dialog with schemeId and participantId, 2 shows a toast, and other values
 * show nothing.
 */
package com.obronia.cp.activity.buy;

import android.text.TextUtils;

import com.obronia.cp.util.LotteryUtils;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

final class PayOrderCallback extends ResponseCallback {
    final PayConfirmActivity activity;

    PayOrderCallback(PayConfirmActivity payconfirmactivity) {
        super();
        activity = payconfirmactivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        activity.hideLoading();
        PayConfirmActivity.enableSubmit(activity);
        String s = jsonresponse.optString("errorMessage");
        // An exception while building or sending the event is printed and the response is still
        // handled below.
        try {
            Map map;
            int i = jsonresponse.getInt("flag");
            map = new HashMap<>();
            if (i == 0){
                // Only flag 0 records the error message in the event; other flags record an empty
                // value.
                map.put("goumaifanhuiflag", (new StringBuilder()).append("").append(s).toString());
            } else if (i == 1) {
                map.put("goumaifanhuiflag", (new StringBuilder()).append("").toString());
            } else {
                map.put("goumaifanhuiflag", (new StringBuilder()).append("").toString());
            }
            LotteryUtils.trackEvent(activity, "daigoufanhui", map);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        if (jsonresponse.getInt("flag") == 0) {
            if (!TextUtils.isEmpty(s))
                activity.showWarning(s);
            else
                activity.showWarning("");
        } else if (jsonresponse.getInt("flag") == 1)
            activity.showBuySuccessDialog(jsonresponse.getInt("schemeId"), (new StringBuilder()).append("").toString(), "", jsonresponse.getInt("participantId"), activity.betSlip);
        else if (jsonresponse.getInt("flag") == 2)
            activity.showToast("");
    }
}
