/*
 * Handles a successful issue response for BeitouActivity. It stores the parsed issue as the shared
 * current issue and stamps each wager with its issue values. It then refreshes the order list and
 * summary texts and reschedules the activity's refresh task.
 */
package com.obronia.cp.activity.buy;

import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.data.Wager;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

import java.util.List;

final class BeitouSuccessCallback
  extends ResponseCallback
{
  final BeitouActivity activity;
  private final int period;
  
  BeitouSuccessCallback(BeitouActivity activity, int period)
  {
    this.activity = activity;
    this.period = period;
  }
  
  @Override
  public final void onSuccess(JsonResponse response)
  {
    if (BeitouActivity.isResponseOk(response))
    {
      IssueInfo issue = IssueInfo.fromJson(response, this.period);
      // The fetch time is the local clock at the moment the response was handled.
      issue.setFetchTime(System.currentTimeMillis());
      BeitouActivity.getBetSelection().setCurrentIssue(issue);
      for (Wager wager : (List<Wager>) this.activity.purchaseData.getWagers())
      {
        wager.setBetContent(issue.getIssue());
        wager.setWayType(issue.getIssueId());
      }
      this.activity.orderAdapter.notifyDataSetChanged();
      this.activity.updateSummaryTexts();
      // Removing pending posts first keeps at most one refresh task queued, so repeated responses
      // do not stack timers; the next run comes 1000 ms later.
      this.activity.handler.removeCallbacks(this.activity.refreshTask);
      this.activity.handler.postDelayed(this.activity.refreshTask, 1000L);
    }
  }
}
