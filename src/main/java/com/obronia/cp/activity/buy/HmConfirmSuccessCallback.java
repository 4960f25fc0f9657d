/*
 * On a successful issue response, builds an IssueInfo for the bet selection's lottery, stamps it
 * with the current time and stores it as the shared current issue; failed responses change
 * nothing.
 */
package com.obronia.cp.activity.buy;

import com.obronia.cp.data.IssueInfo;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class HmConfirmSuccessCallback extends ResponseCallback {
    final HmConfirmActivity activity;

    HmConfirmSuccessCallback(HmConfirmActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(JsonResponse jsonresponse) {
        if(HmConfirmActivity.isSuccess(jsonresponse)) {
            IssueInfo issueinfo = IssueInfo.fromJson(jsonresponse, HmConfirmActivity.getBetSelection().getLotteryId());
            // Kuai3RefreshTimer compares this fetch time with the clock to decide whether the
            // issue data is more than 10 s old.
            issueinfo.setFetchTime(System.currentTimeMillis());
            HmConfirmActivity.getBetSelection().setCurrentIssue(issueinfo);
        }
    }
}
