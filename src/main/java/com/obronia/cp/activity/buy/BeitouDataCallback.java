/*
 * Fills BeitouActivity's issue list from a server response and then either shows it as a drop-down
 * or reconciles the selected issue with it. The result string is parsed into three parallel
 * collections on the activity, issueIds, issueNumbers and the display array issueNames, all
 * sharing one index. When showDropDown is false the selection is kept if still listed, otherwise
 * moved to the first entry, and issueText shows it.
 */
package com.obronia.cp.activity.buy;

import com.obronia.cp.util.LotteryUtils;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class BeitouDataCallback extends ResponseCallback {
    final BeitouActivity activity;
    /**
     * Set by the caller: true pops up the list for the user, false only refreshes the selection.
     */
    private final boolean showDropDown;

    BeitouDataCallback(BeitouActivity beitoutactivity, boolean flag) {
        super();
        activity = beitoutactivity;
        showDropDown = flag;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        if (BeitouActivity.checkResponse(jsonresponse)) {
            activity.hideLoading();
            String s = jsonresponse.getString("result");
            activity.issueNumbers.clear();
            activity.issueIds.clear();
            // Entries are "issueId&number", separated by commas
            String as[] = s.split(",");
            activity.issueNames = new String[as.length];
            for (int i = 0; i < as.length; i++) {
                // Each entry must contain '&' followed by an integer; for "A&3,B&5" the lists
                // become ids [A, B], numbers [3, 5], and issueNames gets two labels.
                String as1[] = as[i].split("&");
                activity.issueNumbers.add(Integer.valueOf(as1[1]));
                activity.issueIds.add(as1[0]);
                if (i == 0) {
                    activity.issueNames[i] = (new StringBuilder()).append(LotteryUtils.stripPrefix2013(as1[0])).append("").toString();
                    // A null selection defaults to the first listed entry and its number.
                    if (activity.selectedIssueId == null) {
                        activity.selectedIssueId = as1[0];
                        activity.selectedIssueNumber = Integer.valueOf(as1[1]);
                    }
                } else {
                    activity.issueNames[i] = (new StringBuilder()).append(LotteryUtils.stripPrefix2013(as1[0])).append("").toString();
                }
            }

            if (showDropDown) {
                try {
                    new LotteryUtils()
                            .showChoosePopup(activity, activity.issueNames, activity, 0.5F, 2,
                                    "" + activity.issueText.getText().toString() + "")
                            .showAsDropDown(activity.issueText);
                    // Returns without touching the selection, so it is reconciled only on loads
                    // without the drop-down.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            if (activity.issueIds.indexOf(activity.selectedIssueId) == -1) {
                activity.selectedIssueId = (String) activity.issueIds.get(0);
                activity.selectedIssueNumber = (Integer) activity.issueNumbers.get(0);
            }
            if(activity.issueIds.indexOf(activity.selectedIssueId) == 0) {
                activity.issueText.setText((new StringBuilder()).append(LotteryUtils.stripPrefix2013(activity.selectedIssueId)).append("").toString());
                return;
            }

            activity.issueText.setText(LotteryUtils.stripPrefix2013(activity.selectedIssueId));
        }
    }
}
