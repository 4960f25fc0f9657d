/*
 * Receives the updateRaffleLog reply and only passes it on to the base callback, so the game shows
 * nothing about the outcome.
 */
package com.obronia.cp.activity.games.eggbit;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class UpdateLogCallback extends ResponseCallback {
    final EggBitActivity activity;

    UpdateLogCallback(EggBitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JsonResponse response) {
        super.onSuccess(response);
    }

}
