/*
 * Reads one prize tier from JSON: its item, amount and count, the count taken from the number key.
 */
package com.obronia.cp.data;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public final class Prize implements Serializable {
    private int count;
    private String prizeAmount;
    private String prizeItem;

    public static Prize fromJson(final JSONObject jsonObject) {
        final Prize p = new Prize();
        p.count = jsonObject.optInt("number");
        final String amount = jsonObject.optString("prizeAmount");
        // An empty amount or the literal 1 is shown as 未公布, and count is then set to -1 whatever
        // number held.
        if (!TextUtils.isEmpty(amount) && !amount.equals("1")) {
            p.prizeAmount = amount;
        } else {
            p.prizeAmount = "未公布";
            p.count = -1;
        }
        p.prizeItem = jsonObject.optString("prizeItem");
        return p;
    }

    public String getAmount() {
        return prizeAmount;
    }

    public String getItem() {
        return prizeItem;
    }

    public int getCount() {
        return count;
    }
}
