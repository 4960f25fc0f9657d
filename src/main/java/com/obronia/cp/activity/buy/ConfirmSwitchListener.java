package com.obronia.cp.activity.buy;

import android.widget.CompoundButton;

final class ConfirmSwitchListener
  implements CompoundButton.OnCheckedChangeListener
{
  final BettingConfirmActivity activity;
  
  ConfirmSwitchListener(BettingConfirmActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton button, boolean checked)
  {
    // Acts only when the plan's lottery id is 10026; otherwise toggling changes nothing. Checked
    // shows 3 yuan a bet, unchecked 2.
    if (this.activity.bettingPlan.getLotteryId() == 10026)
    {
      this.activity.bettingPlan.setAutoFollow(checked);
      this.activity.updateSummary();
      this.activity.adapter.setMultiplier(checked ? 3 : 2);
      this.activity.adapter.notifyDataSetChanged();
    }
  }
}
