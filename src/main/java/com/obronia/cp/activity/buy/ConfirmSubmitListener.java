/*
 * Click handler that acts unless the fromxingyungxuanhao extra is true. In that case it publishes
 * the activity's selected bets as the application-wide bet list, resets the selection and applies
 * AppUtils.overrideTransitionB.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.util.AppUtils;

final class ConfirmSubmitListener
  implements View.OnClickListener
{
  final BettingConfirmActivity activity;
  
  ConfirmSubmitListener(BettingConfirmActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (!this.activity.getIntent().getBooleanExtra("fromxingyungxuanhao", false))
    {
      CaipiaoApplication.getInstance().setBetList(this.activity.selectedBets);
      this.activity.resetSelection();
      AppUtils.overrideTransitionB(this.activity);
    }
  }
}
