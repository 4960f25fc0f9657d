/*
 * Periodic check for BeitouActivity. When the shared bet selection reports the issue closed, it
 * warns the user and reloads the issue list, at most once a minute by lastRefreshTime. In every
 * case it then asks the activity to load the current issue.
 */
package com.obronia.cp.activity.buy;

import com.obronia.cp.data.IssueInfo;

final class PeriodCheckTask
  implements Runnable
{
  final BeitouActivity activity;
  
  PeriodCheckTask(BeitouActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    if ((BeitouActivity.getBetSelection().isIssueClosed()) && (System.currentTimeMillis() - this.activity.lastRefreshTime > 60000L))
    {
      IssueInfo issue = BeitouActivity.getBetSelection().getCurrentIssue();
      // A warning is shown only when no dialog exists or the existing one is hidden, so repeated
      // checks do not stack dialogs.
      if ((this.activity.dialog == null) || (!this.activity.dialog.isShowing())) {
        this.activity.showMyDialog("您好，" + issue.getIssue() + "期已截止，起始奖期将更新为下一期，投注时请确认您选的期号!", "我知道了");
      }
      // Visibility 0 is View.VISIBLE; the issue list is reloaded only while the smart panel is on
      // screen.
      if (this.activity.smartPanel.getVisibility() == 0) {
        this.activity.loadIssues(false);
      }
      this.activity.lastRefreshTime = System.currentTimeMillis();
    }
    this.activity.loadCurrentIssue();
  }
}
