/*
 * Click handler that acts unless the activity was opened with the fromxingyungxuanhao extra set to
 * true. In that case it discards the application-wide bet list, sets plan type 0 and applies
 * AppUtils.overrideTransitionB.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.util.AppUtils;

import java.util.List;

final class ConfirmResetListener
  implements View.OnClickListener
{
  final BettingConfirmActivity activity;
  
  ConfirmResetListener(BettingConfirmActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (!this.activity.getIntent().getBooleanExtra("fromxingyungxuanhao", false))
    {
      CaipiaoApplication.getInstance().setBetList((List) null);
      this.activity.setPlanType(0);
      AppUtils.overrideTransitionB(this.activity);
    }
  }
}
