/*
 * Handles a successful stats response. It reads the "bingo" string and a "max" count, fills the
 * given TextViews from index 0 through LotteryUtils.fillStatViews, and caches the result in
 * SharedPreferences under cacheKey.
 */
package com.obronia.cp.util;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class BingoStatCallback extends ResponseCallback {
    private final TextView[] views;
    private final int startIndex;
    private final SharedPreferences prefs;
    private final String cacheKey;

    BingoStatCallback(TextView[] views, SharedPreferences prefs, String cacheKey) {
        super();
        this.views = views;
        this.startIndex = 0;
        this.prefs = prefs;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void onSuccess(JsonResponse response) {
        String bingo = response.optString("bingo");
        int max = 10;
        try {
            String maxStr = response.optString("max");
            // max falls back to 10 when "max" doesn't parse. A parsed value below 10 gains one, so
            // "7" becomes 8 while "12" stays 12.
            max = Integer.valueOf(maxStr);
            if (max < 10) {
                max = max + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(bingo)) {
            LotteryUtils.fillStatViews(views, bingo, max, startIndex);
            // Cached as "<millis>&<bingo>&<max>". An empty bingo writes nothing and leaves any
            // earlier cache entry in place.
            String value = new StringBuilder(String.valueOf(System.currentTimeMillis()))
                    .append("&").append(bingo).append("&").append(max).toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(cacheKey, value);
            editor.commit();
        }
    }
}
