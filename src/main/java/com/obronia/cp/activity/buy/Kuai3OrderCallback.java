/*
 * On a successful response, stores an IssueInfo stamped with its fetch time as the bet selection's
 * current issue.
 */
package com.obronia.cp.activity.buy;

import com.obronia.cp.data.IssueInfo;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

final class Kuai3OrderCallback extends ResponseCallback {
    final Kuai3ZhuomianActivity activity;
    private final int orderType;

    Kuai3OrderCallback(Kuai3ZhuomianActivity activity, int i) {
        this.activity = activity;
        // orderType goes to IssueInfo.fromJson in the place where HmConfirmSuccessCallback passes
        // the selection's lottery id.
        orderType = i;
    }

    public final void onSuccess(JsonResponse jsonresponse) {
        if(Kuai3ZhuomianActivity.isSuccess(jsonresponse)) {
            IssueInfo issueinfo = IssueInfo.fromJson(jsonresponse, orderType);
            issueinfo.setFetchTime(System.currentTimeMillis());
            Kuai3ZhuomianActivity.getBetSelection().setCurrentIssue(issueinfo);
        }
    }
}
