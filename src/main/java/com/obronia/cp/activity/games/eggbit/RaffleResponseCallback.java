/*
 * Handles the createRaffleLog reply for EggBitActivity. A flag of 0 shows a non-cancelable dialog
 * with the server message, or a generic failure text when that is empty, and its button finishes
 * the activity through DialogFinishListener. Any other flag copies logId, rewardType and
 * rewardMuch into the activity; rewardText keeps only the integer part, so 12.8 becomes "12",
 * while rewardValue keeps 12.8.
 */
package com.obronia.cp.activity.games.eggbit;

import android.text.TextUtils;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;
import com.obronia.widget.MyDialog;

final class RaffleResponseCallback extends ResponseCallback {
    final EggBitActivity activity;

    RaffleResponseCallback(EggBitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JsonResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        if (response.optInt("flag") == 0) {
            activity.hideLoading();
            String errorMessage = response.optString("errorMessage");
            if (TextUtils.isEmpty(errorMessage)){
                errorMessage = "请求失败";
            }
            MyDialog dialog = new MyDialog(activity);
            dialog.setCancelable(false);
            dialog.showDialog(activity, "温馨提示", errorMessage, "确定", "", new DialogFinishListener(this), null);
        }else{
        	activity.hideLoading();
            activity.logId = response.getInt("logId");
            activity.rewardType = response.getInt("rewardType");
            activity.rewardText = String.valueOf((int) response.getDouble("rewardMuch"));
            activity.rewardValue = response.getDouble("rewardMuch");
        }
    }
}
