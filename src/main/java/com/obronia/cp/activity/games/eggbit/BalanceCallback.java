/*
 * Handles the reply to a balance request: when isResponseOk accepts it, copies the balance, score
 * and present values into the shared user info and refreshes the activity's balance label.
 */
package com.obronia.cp.activity.games.eggbit;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class BalanceCallback extends ResponseCallback {

    final RedeemHallActivity activity;

    BalanceCallback(RedeemHallActivity byeggbitactivity) {
        activity = byeggbitactivity;
    }

    public final void onSuccess(JsonResponse response) {
        if (RedeemHallActivity.isResponseOk(response)) {

            double balance = response.optDouble("balance");
            double score = response.optDouble("score");
            double pretotal = response.optDouble("present");

            // With no user info held, the reply is dropped and the label keeps its old text.
            if (RedeemHallActivity.getUserInfo() != null) {
                RedeemHallActivity.getUserInfo().setBalance(balance);
                RedeemHallActivity.getUserInfo().setScore(score);
                RedeemHallActivity.getUserInfo().setPresent(pretotal);
                activity.balanceText.setText(RedeemHallActivity
                        .getUserInfo().getBalanceText());
            }

        }
    }
}
