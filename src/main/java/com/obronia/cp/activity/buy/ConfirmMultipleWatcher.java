/*
 * Reacts to edits of the multiple field on BettingConfirmActivity. It caps the value at 2000.
 * Otherwise it rebuilds the plan's bets from the current period count and multiple and refreshes
 * the summary.
 */
package com.obronia.cp.activity.buy;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ConfirmMultipleWatcher
  implements TextWatcher
{
  final BettingConfirmActivity activity;
  
  ConfirmMultipleWatcher(BettingConfirmActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void afterTextChanged(Editable editable)
  {
    // Empty or unparsable text is treated as a multiple of 1.
    int multiple;
    if (!TextUtils.isEmpty(this.activity.multipleInput.getText().toString().trim()))
    {
      try
      {
        multiple = Integer.valueOf(this.activity.multipleInput.getText().toString().trim()).intValue();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        multiple = 1;
      }
    }
    else
    {
      multiple = 1;
    }
    try
    {
      if (multiple > 2000)
      {
        // Example: typing 2500 sets the field to 2000. That setText fires this watcher again, and
        // the nested pass parses 2000, passes the cap and calls createBets, so this outer pass can
        // return without rebuilding.
        this.activity.multipleInput.setText("2000");
        this.activity.multipleInput.setSelection(this.activity.multipleInput.getText().toString().length());
        this.activity.showToast("最大倍数2000");
        return;
      }
      // The period count follows the same rule: blank or bad text means 1.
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
      this.activity.bettingPlan.createBets(periods, multiple);
      this.activity.updateSummary();
    }
    catch (Exception e)
    {
      // Any failure while rebuilding bets or the summary is logged and not rethrown.
      e.printStackTrace();
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {}
}
