/*
 * Validates the multiple typed on BeitouActivity. It rejects blank or zero and caps the value at
 * 2000. Otherwise it applies the multiple to each wager and refreshes the order list and views.
 */
package com.obronia.cp.activity.buy;

import android.text.TextUtils;
import android.widget.EditText;

import com.obronia.cp.activity.InputValidator;
import com.obronia.cp.data.Wager;

import java.util.List;

final class MultipleValidator
  implements InputValidator
{
  final BeitouActivity activity;
  
  MultipleValidator(BeitouActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final boolean validate(String text, EditText editText)
  {
    // The isEmpty test short-circuits, so Integer.valueOf never sees an empty string.
    if ((TextUtils.isEmpty(text)) || (Integer.valueOf(text).intValue() == 0))
    {
      this.activity.showToast("倍数不能为空或0");
      return false;
    }
    int multiple = Integer.valueOf(text).intValue();
    if (multiple > 2000)
    {
      this.activity.showToast("倍数最大为2000倍");
      // The field is reset to 2000 but false is still returned, so the wagers keep their old
      // multiple until the next validation.
      editText.setText("2000");
      return false;
    }
    for (Wager wager : (List<Wager>) this.activity.purchaseData.getWagers()) {
      wager.setTimes(multiple);
    }
    this.activity.orderAdapter.refreshItems();
    this.activity.refreshViews();
    return true;
  }
}
