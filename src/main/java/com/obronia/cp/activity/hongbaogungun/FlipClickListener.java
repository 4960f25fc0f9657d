package com.obronia.cp.activity.hongbaogungun;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Maps taps to a flip direction. The first id flips with (1, -90); the other two flip with (-1,
 * 90). Any other id does nothing.
 */
final class FlipClickListener implements OnClickListener {
  final HongbaogungunBase base;

  FlipClickListener(HongbaogungunBase base) {
    this.base = base;
  }

  public final void onClick(View v) {
    switch (v.getId()) {
      case 2131100038:
        this.base.startFlip(1, -90.0F);
        break;
      case 2131100039:
      case 2131100041:
        this.base.startFlip(-1, 90.0F);
        break;
      default:
        break;
    }
  }
}
