package com.obronia.cp.activity.buy;

import android.view.View;

import com.obronia.cp.util.AppUtils;

/**
 * Toggles BeitouActivity's order list between mode 0 and mode 1, then refreshes the profit
 * visibility and the list.
 */
final class ProfitToggleListener
  implements View.OnClickListener
{
  final BeitouActivity activity;
  
  ProfitToggleListener(BeitouActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.activity.orderAdapter.getMode() == 0)
    {
      this.activity.setOrderMode(1);
    }
    else
    {
      // Any mode other than 0 switches back to 0. This path also shows a toast when the game type
      // is not high-frequency, or when isSameGameTypeHigh reports false.
      this.activity.setOrderMode(0);
      if (!AppUtils.isHighFrequency(this.activity.purchaseData.getGameType())) {
        this.activity.showToast("高频彩才显示盈利信息");
      } else if (!this.activity.purchaseData.isSameGameTypeHigh()) {
        this.activity.showToast("同种玩法的高频彩才能显示盈利信息");
      }
    }
    this.activity.updateProfitVisibility();
    this.activity.orderAdapter.notifyDataSetChanged();
  }
}
