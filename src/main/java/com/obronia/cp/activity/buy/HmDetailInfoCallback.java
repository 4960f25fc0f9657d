/*
 * When the load succeeds, stores the parsed scheme detail on the activity and fills the screen
 * from it.
 */
package com.obronia.cp.activity.buy;

import com.obronia.cp.data.SchemeDetail;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class HmDetailInfoCallback extends ResponseCallback {
    final HmDetailActivity activity;

    HmDetailInfoCallback(HmDetailActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(JsonResponse jsonresponse) {
        // Loading is hidden before the success check, so a failed response does not leave the
        // indicator showing; on failure scheme keeps its previous value.
        activity.hideLoading();
        if(HmDetailActivity.isSuccess(jsonresponse)) {
            activity.scheme = SchemeDetail.fromJson(jsonresponse);
            HmDetailActivity.fillDetail(activity);
        }
    }
}
