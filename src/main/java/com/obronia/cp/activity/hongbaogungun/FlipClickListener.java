/*
 * Maps clicks to startFlip arguments. kaib passes position 1 with -90 degrees, while tv_right and
 * third_action_view pass -1 with 90 degrees; other ids do nothing.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.view.View;
import android.view.View.OnClickListener;

import com.obronia.cp.R;

final class FlipClickListener implements OnClickListener {
  final HongbaogungunBase base;

  FlipClickListener(HongbaogungunBase base) {
    this.base = base;
  }

  public final void onClick(View v) {
    switch (v.getId()) {
      case R.id.kaib:
        this.base.startFlip(1, -90.0F);
        break;
      case R.id.tv_right:
      case R.id.third_action_view:
        this.base.startFlip(-1, 90.0F);
        break;
      default:
        break;
    }
  }
}
