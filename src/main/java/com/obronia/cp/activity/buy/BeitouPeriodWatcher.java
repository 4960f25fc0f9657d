/*
 * Caps the total-issues field of BeitouActivity at 200 as the user types, and leaves every other
 * edit as it is. Only afterTextChanged does any work, and it reads the field itself rather than
 * the Editable argument.
 */
package com.obronia.cp.activity.buy;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class BeitouPeriodWatcher
  implements TextWatcher
{
  final BeitouActivity activity;
  
  BeitouPeriodWatcher(BeitouActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void afterTextChanged(Editable editable)
  {
    // Empty or unparsable text counts as 1, so neither case can trigger the cap.
    int count;
    if (!TextUtils.isEmpty(this.activity.totalIssuesInput.getText().toString().trim()))
    {
      try
      {
        count = Integer.valueOf(this.activity.totalIssuesInput.getText().toString().trim()).intValue();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        count = 1;
      }
    }
    else
    {
      count = 1;
    }
    if (count > 200)
    {
      // setText fires this watcher again; that nested pass reads 200, which is not above the cap,
      // so the re-entry stops after one step.
      this.activity.totalIssuesInput.setText("200");
      this.activity.showToast("最大期数200");
      this.activity.totalIssuesInput.setSelection(this.activity.totalIssuesInput.getText().toString().length());
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {}
}
