package com.obronia.cp.activity.buy;

import android.view.View;

final class ChooseNumberHomeListener
  implements View.OnClickListener
{
  final ChooseNumberActivity activity;
  
  ChooseNumberHomeListener(ChooseNumberActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Only tab 1 (合买) with isNotHemai true goes to "合买中心"; every other case goes to "彩票大厅".
    if (this.activity.isNotHemai())
    {
      if (this.activity.getCurrentTab() == 1) {
        this.activity.moveToHome("合买中心");
      } else {
        this.activity.moveToHome("彩票大厅");
      }
    }
    else
    {
      this.activity.moveToHome("彩票大厅");
    }
  }
}
