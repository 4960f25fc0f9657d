/*
 * Handles the response to an exchange request. A zero flag is a failure, and the server's
 * errorMessage, or a fixed fallback, is shown. On success the stored p_code preference decides the
 * path. With no code, a dialog reports the exchange and its button finishes the activity. With a
 * code, the stored values are cleared, p_hasduihuansongcaijin is set and the activity refreshes.
 */
package com.obronia.cp.activity.other;

import android.text.TextUtils;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;
import com.obronia.cp.util.LotteryUtils;

final class CaijinduihuanExchangeCallback extends ResponseCallback {
    final CaijinduihuanActivity activity;

    CaijinduihuanExchangeCallback(CaijinduihuanActivity caijinduihuanActivity) {
        this.activity = caijinduihuanActivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonResponse) {
        super.onSuccess(jsonResponse);
        this.activity.hideLoading();
        String stringPref = LotteryUtils.getStringPref(this.activity, "p_code", "");
        if (jsonResponse.optInt("flag") == 0) {
            String optString = jsonResponse.optString("errorMessage");
            if (TextUtils.isEmpty(optString)) {
                this.activity.showError("请求失败");
            } else {
                this.activity.showError(optString);
            }
            // A failure with a stored code still sets the flag, but the code itself stays stored.
            if (!TextUtils.isEmpty(stringPref)) {
                LotteryUtils.putBooleanPref(this.activity, "p_hasduihuansongcaijin", true);
                return;
            }
            return;
        }
        double optDouble = jsonResponse.optDouble("cardMoney", 0.0d);
        String optString2 = jsonResponse.optString("GrantUserName");
        String optString = "兑换成功";
        if (TextUtils.isEmpty(stringPref)) {
            // The amount is added only above 0.01, so a cardMoney of 0 or a missing field keeps
            // the plain success text; a GrantUserName containing sampleshop adds a second line.
            if (optDouble > 0.01d) {
                optString = new StringBuilder(String.valueOf("已成功兑换")).append(LotteryUtils.formatTwoDecimals(optDouble)).append("元").toString();
                if (optString2 != null && optString2.contains("sampleshop")) {
                    optString = new StringBuilder(String.valueOf(optString)).append("\n本彩券由样例商家旗舰店提供").toString();
                }
            }
            this.activity.showMyDialog(optString, "确定", null, new CaijinduihuanFinishListener(this));
            return;
        }
        // Once these three values are cleared, a later response takes the dialog branch instead of
        // this one.
        LotteryUtils.putStringPref(this.activity, "p_code", "");
        LotteryUtils.putStringPref(this.activity, "p_openid", "");
        LotteryUtils.putStringPref(this.activity, "p_opentype", "");
        LotteryUtils.putBooleanPref(this.activity, "p_hasduihuansongcaijin", true);
        this.activity.refreshData(1);
    }
}
