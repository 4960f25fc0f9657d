/*
 * Validates the period count typed on BeitouActivity and resizes the wager list to one wager per
 * period. Extra wagers are dropped from the end and missing ones are appended, then the order list
 * and views refresh.
 */
package com.obronia.cp.activity.buy;

import android.text.TextUtils;
import android.widget.EditText;

import com.obronia.cp.activity.InputValidator;
import com.obronia.cp.data.Wager;

import java.util.List;

final class PeriodCountValidator
  implements InputValidator
{
  final BeitouActivity activity;
  
  PeriodCountValidator(BeitouActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final boolean validate(String text, EditText editText)
  {
    // Blank or zero input is rejected first; the empty check short-circuits before any parse.
    if ((TextUtils.isEmpty(text)) || (Integer.valueOf(text).intValue() == 0))
    {
      this.activity.showToast("期数不能为空或0");
      return false;
    }
    int count = Integer.valueOf(text).intValue();
    if (count > 200)
    {
      this.activity.showToast("投入期数最大为200");
      editText.setText("200");
      return false;
    }
    List wagers = this.activity.purchaseData.getWagers();
    String multipleText = this.activity.multipleInput.getText().toString();
    // A blank multiple field gives new wagers a multiple of 1.
    int multiple = !TextUtils.isEmpty(multipleText) ? Integer.valueOf(multipleText).intValue() : 1;
    if (wagers.size() >= Integer.valueOf(count).intValue())
    {
      this.activity.purchaseData.setWagers(wagers);
      // Example: five wagers and a count of 3 removes index 3 twice, leaving indices 0 to 2.
      while (wagers.size() > count) {
        wagers.remove(count);
      }
    }
    else
    {
      // Example: two wagers and a count of 5 appends three wagers with game types 2, 3 and 4.
      // Appending needs at least one wager already present, since each new one copies index 0.
      int missing = count - wagers.size();
      int size = wagers.size();
      // New periods copy the first period's issue data
      for (int n = 0; n < missing; n++)
      {
        Wager wager = new Wager();
        wager.setOpen(true);
        wager.setBetContent(((Wager)wagers.get(0)).getBetContent());
        wager.setWayType(((Wager)wagers.get(0)).getWayType());
        wager.setTimes(multiple);
        wager.setGameType(n + size);
        wagers.add(wager);
      }
    }
    this.activity.orderAdapter.refreshItems();
    this.activity.refreshViews();
    return true;
  }
}
