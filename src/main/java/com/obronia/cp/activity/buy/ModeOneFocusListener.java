package com.obronia.cp.activity.buy;

import android.view.View;

final class ModeOneFocusListener
  implements View.OnFocusChangeListener
{
  final BeitouActivity activity;
  
  ModeOneFocusListener(BeitouActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    // Only gaining focus selects mode tab 1; losing focus leaves the current mode as is.
    if (hasFocus) {
      this.activity.selectTab(1);
    }
  }
}
