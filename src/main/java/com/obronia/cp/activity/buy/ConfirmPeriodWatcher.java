/*
 * Reacts to edits of the period field on BettingConfirmActivity. It caps the value at 200.
 * Otherwise it rebuilds the plan's bets from the period count and the current multiple and
 * refreshes the summary, like ConfirmMultipleWatcher with the two fields' roles swapped.
 */
package com.obronia.cp.activity.buy;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ConfirmPeriodWatcher
  implements TextWatcher
{
  final BettingConfirmActivity activity;
  
  ConfirmPeriodWatcher(BettingConfirmActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void afterTextChanged(Editable editable)
  {
    // Starts at 1 so a blank or unparsable multiple field still gives a multiple of 1; the catch
    // below leaves this default in place.
    int multiple = 1;
    int periods;
    if (!TextUtils.isEmpty(this.activity.timesInput.getText().toString().trim()))
    {
      try
      {
        periods = Integer.valueOf(this.activity.timesInput.getText().toString().trim()).intValue();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        periods = 1;
      }
    }
    else
    {
      periods = 1;
    }
    if (periods > 200)
    {
      // This setText re-enters the watcher with 200, which takes the else branch and rebuilds the
      // bets, so this pass does not rebuild them itself.
      this.activity.timesInput.setText("200");
      this.activity.showToast("最大期数200");
      this.activity.timesInput.setSelection(this.activity.timesInput.getText().toString().length());
    }
    else
    {
      if (!TextUtils.isEmpty(this.activity.multipleInput.getText().toString().trim()))
      {
        try
        {
          multiple = Integer.valueOf(this.activity.multipleInput.getText().toString().trim()).intValue();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      this.activity.bettingPlan.createBets(periods, multiple);
      this.activity.updateSummary();
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {}
}
