/*
 * Handles a response that BettingConfirmActivity.checkResponse accepts. It parses the response
 * into the issue for the given period, stamps it with the local receipt time and stores it on the
 * shared bet selection; a rejected response changes nothing.
 */
package com.obronia.cp.activity.buy;

import com.obronia.cp.data.IssueInfo;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;

final class ConfirmRecordCallback
  extends ResponseCallback
{
  final BettingConfirmActivity activity;
  private final int period;
  
  ConfirmRecordCallback(BettingConfirmActivity activity, int period)
  {
    this.activity = activity;
    this.period = period;
  }
  
  @Override
  public final void onSuccess(JsonResponse response)
  {
    if (BettingConfirmActivity.checkResponse(response))
    {
      IssueInfo issue = IssueInfo.fromJson(response, this.period);
      issue.setFetchTime(System.currentTimeMillis());
      BettingConfirmActivity.getBetSelection().setCurrentIssue(issue);
    }
  }
}
