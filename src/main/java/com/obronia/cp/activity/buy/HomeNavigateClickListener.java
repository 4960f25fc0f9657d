package com.obronia.cp.activity.buy;

import android.view.View;

final class HomeNavigateClickListener
  implements View.OnClickListener
{
  final ChooseNumberImageCallback owner;
  
  HomeNavigateClickListener(ChooseNumberImageCallback owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Only tab 1 (合买) with isNotHemai true goes to "合买中心"; every other case goes to "彩票大厅".
    if (this.owner.activity.isNotHemai())
    {
      if (this.owner.activity.getCurrentTab() == 1) {
        this.owner.activity.moveToHome("合买中心");
      } else {
        this.owner.activity.moveToHome("彩票大厅");
      }
    }
    else
    {
      this.owner.activity.moveToHome("彩票大厅");
    }
  }
}
