/*
 * Forwards a click to the action bar's top-center layout through performClick, so that layout's
 * own click handling runs as if it were tapped.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

final class TopCenterClickListener
  implements View.OnClickListener
{
  final ChooseNumberActivity activity;
  
  TopCenterClickListener(ChooseNumberActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.getMyActionBar().getTopCenterLayout().performClick();
  }
}
