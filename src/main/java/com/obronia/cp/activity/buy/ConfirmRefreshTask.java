/*
 * Runnable that hands off to BettingConfirmActivity.onAmountChanged for its activity, so the
 * recalculation can be posted to a handler.
 */
package com.obronia.cp.activity.buy;

final class ConfirmRefreshTask
  implements Runnable
{
  final BettingConfirmActivity activity;
  
  ConfirmRefreshTask(BettingConfirmActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    BettingConfirmActivity.onAmountChanged(this.activity);
  }
}
