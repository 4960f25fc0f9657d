/*
 * When a bitmap is delivered, adds two top-right action-bar icons to ChooseNumberActivity. One
 * opens the bitmap in a picture dialog and the other navigates home. The picture also opens by
 * itself once, tracked by a boolean preference under the activity's imageShownKey.
 */
package com.obronia.cp.activity.buy;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.d;
import com.obronia.cp.R;
import com.obronia.cp.util.AppUtils;

final class ChooseNumberImageCallback
  implements d
{
  final ChooseNumberActivity activity;
  
  ChooseNumberImageCallback(ChooseNumberActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void a(String url, Bitmap bitmap)
  {
    // The url argument is not used; only the bitmap reaches the dialog listener.
    View.OnClickListener picListener = new PicDialogClickListener(this, bitmap);
    this.activity.getMyActionBar().addRightIconGravityTop(R.drawable.add_prize, picListener);
    // Show the picture automatically the first time only
    if (!AppUtils.getBooleanPrefWithDefault(this.activity, this.activity.imageShownKey, false))
    {
      // A null view works here because PicDialogClickListener never reads it; the flag is written
      // after showing, so later deliveries skip the auto-open.
      picListener.onClick(null);
      AppUtils.putBooleanPref(this.activity, this.activity.imageShownKey, true);
    }
    int i = this.activity.getWanfaIconRes();
    // On tab 1 with isNotHemai true, a fixed icon replaces getWanfaIconRes().
    if ((this.activity.getCurrentTab() == 1) && (this.activity.isNotHemai())) {
      i = R.drawable.hmrighttopicon;
    }
    this.activity.getMyActionBar().addRightIcon(i, new HomeNavigateClickListener(this));
  }
}
