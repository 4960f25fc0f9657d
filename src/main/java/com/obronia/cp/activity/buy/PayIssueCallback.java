/*
 * Handles a current-issue response on PayConfirmActivity by comparing the new issue with
 * statusText, the old issue PayStatusCallback records, and falling back to payText, the message it
 * keeps. On a change the new issue becomes the shared current issue and the user is asked how to
 * go on.
 */
package com.obronia.cp.activity.buy;

import android.text.TextUtils;

import com.obronia.cp.R;
import com.obronia.cp.data.IssueInfo;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class PayIssueCallback extends ResponseCallback {
    final PayConfirmActivity activity;
    private final int multiple;

    PayIssueCallback(PayConfirmActivity payconfirmactivity, int i) {
        super();
        activity = payconfirmactivity;
        multiple = i;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        if (PayConfirmActivity.checkResponse(jsonresponse))
            try {
                IssueInfo issueinfo = IssueInfo.fromJson(jsonresponse, multiple);
                // A null statusText skips the change check and falls to the payText warning; an
                // empty payText shows nothing.
                if (activity.statusText != null && !issueinfo.getIssue().equals(activity.statusText)) {
                    PayConfirmActivity.getBetSelection().setCurrentIssue(issueinfo);
                    // For a following slip the slip is moved to the new issue at once and the user
                    // picks finish or resubmit; otherwise ContinueClickListener moves it only when
                    // confirmed.
                    if (activity.betSlip.isFollowing()) {
                        activity.betSlip.setPlayType(PayConfirmActivity.getBetSelection().getCurrentIssue().getIssueId());
                        activity.showTwoButtonDialog("", String.format(activity.getString(R.string.pay_issue_changed_follow), new Object[] {
                            activity.statusText, issueinfo.getIssue()
                        }), "", "", new FinishClickListener(this), new RetryClickListener(this));
                    } else {
                        activity.showMyDialog(String.format(activity.getString(R.string.pay_issue_changed_title), new Object[] {
                            activity.statusText, issueinfo.getIssue()
                        }), activity.getString(R.string.pay_continue_message), activity.getString(R.string.dialog_ok), new ContinueClickListener(this));
                    }
                } else if (TextUtils.isEmpty(activity.payText))
                    return;
                else
                    activity.showWarning(activity.payText);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
    }
}
