/*
 * Empties BettingConfirmActivity's bets: it clears the selected list, drops the application-wide
 * bet list, and refreshes the adapter and totals.
 */
package com.obronia.cp.activity.buy;

import android.view.View;

import com.obronia.base.CaipiaoApplication;

import java.util.List;

final class ConfirmClearListener
  implements View.OnClickListener
{
  final BettingConfirmActivity activity;
  
  ConfirmClearListener(BettingConfirmActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.selectedBets.clear();
    // The adapter gets the emptied list before notifyDataSetChanged, so the redraw shows no rows.
    this.activity.adapter.setItems(this.activity.selectedBets);
    CaipiaoApplication.getInstance().setBetList((List) null);
    this.activity.adapter.notifyDataSetChanged();
    this.activity.updateSummary();
  }
}
