/*
 * Opens the held bitmap in a new MyDialog that closes on an outside touch, stored in the
 * activity's dialog field in place of any earlier one. The view argument is ignored, so callers
 * may pass null.
 */
package com.obronia.cp.activity.buy;

import android.graphics.Bitmap;
import android.view.View;

import com.obronia.widget.MyDialog;

final class PicDialogClickListener
  implements View.OnClickListener
{
  final ChooseNumberImageCallback owner;
  private final Bitmap bitmap;
  
  PicDialogClickListener(ChooseNumberImageCallback owner, Bitmap bitmap)
  {
    this.owner = owner;
    this.bitmap = bitmap;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      this.owner.activity.dialog = new MyDialog(this.owner.activity);
      this.owner.activity.dialog.setCanceledOnTouchOutside(true);
      this.owner.activity.dialog.showPicDialog(this.owner.activity, this.bitmap);
    }
    catch (Exception e)
    {
      // Failures while building or showing the dialog are logged and not rethrown.
      e.printStackTrace();
    }
  }
}
