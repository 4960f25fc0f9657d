/*
 * Handles the current-issue response for PayConfirmActivity: an accepted response becomes an
 * IssueInfo built with the stored multiple, is stamped with the time it arrived, is set as the
 * shared current issue, and its id is handed to the bet slip.
 */
package com.obronia.cp.activity.buy;

import com.obronia.cp.data.IssueInfo;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class IssueInfoCallback extends ResponseCallback {
    final PayConfirmActivity activity;
    private final int multiple;

    IssueInfoCallback(PayConfirmActivity payconfirmactivity, int multiple) {
        super();
        activity = payconfirmactivity;
        this.multiple = multiple;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        if (PayConfirmActivity.checkResponse(jsonresponse)) {
            IssueInfo issueinfo = IssueInfo.fromJson(jsonresponse, multiple);
            issueinfo.setUpdateTime(System.currentTimeMillis());
            PayConfirmActivity.getBetSelection().setCurrentIssue(issueinfo);
            activity.betSlip.setPlayType(issueinfo.getIssueId());
        }
    }
}
