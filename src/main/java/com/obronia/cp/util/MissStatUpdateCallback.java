/*
 * On a successful response, takes the "miss" string and the "max" count. It renders them into the
 * TextViews starting at index 0 through LotteryUtils.fillStatViews and stores them in
 * SharedPreferences under cacheKey.
 */
package com.obronia.cp.util;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class MissStatUpdateCallback extends ResponseCallback {
    private final TextView[] views;
    private final int startIndex;
    private final SharedPreferences prefs;
    private final String cacheKey;

    MissStatUpdateCallback(TextView[] views, SharedPreferences prefs, String cacheKey) {
        super();
        this.views = views;
        this.startIndex = 0;
        this.prefs = prefs;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void onSuccess(JsonResponse response) {
        String miss = response.optString("miss");
        int max = 10;
        try {
            String maxStr = response.optString("max");
            // An unparseable "max" keeps the default 10. A parsed value below 10 is bumped by one,
            // so "0" becomes 1 and "10" stays 10.
            max = Integer.valueOf(maxStr);
            if (max < 10) {
                max = max + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(miss)) {
            LotteryUtils.fillStatViews(views, miss, max, startIndex);
            // The entry layout is "<millis>&<miss>&<max>", written with commit(). When miss is
            // empty nothing is drawn or written, so any older entry stays.
            String value = new StringBuilder(String.valueOf(System.currentTimeMillis()))
                    .append("&").append(miss).append("&").append(max).toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(cacheKey, value);
            editor.commit();
        }
    }
}
