/*
 * Passes an info-detail response to the base ResponseCallback handling only; the payload itself is
 * not read here.
 */
package com.obronia.cp.activity.other;

import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class InfoDetailEmptyCallback extends ResponseCallback {
    final InfoDetailActivity activity;

    InfoDetailEmptyCallback(InfoDetailActivity infoDetailActivity) {
        this.activity = infoDetailActivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonResponse) {
        super.onSuccess(jsonResponse);
    }
}
