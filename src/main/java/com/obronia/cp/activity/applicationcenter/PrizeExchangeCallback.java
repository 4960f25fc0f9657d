/*
 * Handles the server reply this callback is given: the loading indicator is hidden, and only if
 * PrizeActivity.checkResponse accepts the reply does showPrizeResult display it on the activity.
 */
package com.obronia.cp.activity.applicationcenter;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class PrizeExchangeCallback extends ResponseCallback {
    final PrizeActivity activity;
    
    PrizeExchangeCallback(PrizeActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onSuccess(JsonResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        if(PrizeActivity.checkResponse(response)){
            PrizeActivity.showPrizeResult(activity, response);
        }
    }
}
