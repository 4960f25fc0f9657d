/*
 * Runnable form of the same top-center click, so it can be posted or scheduled instead of being
 * triggered from a view.
 */
package com.obronia.cp.activity.buy;

final class TopCenterClickTask
  implements Runnable
{
  final ChooseNumberActivity activity;
  
  TopCenterClickTask(ChooseNumberActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    this.activity.getMyActionBar().getTopCenterLayout().performClick();
  }
}
