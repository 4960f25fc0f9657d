/*
 * Runs the second half of a flip. A non-negative position shows backView and a negative one shows
 * frontView; the container then turns from plus or minus 90 degrees back to 0.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

final class FlipRunnable implements Runnable {
  final HongbaogungunBase base;

  public FlipRunnable(HongbaogungunBase base, int position) {
    this.base = base;
    this.position = position;
  }

  private final int position;

  public final void run() {
    // The pivot is read when this runs, so it uses the container's current laid-out size.
    float centerX = this.base.container.getWidth() / 2.0F;
    float centerY = this.base.container.getHeight() / 2.0F;

    Rotate3dAnimation rotation;
    if (this.position >= 0) {
      this.base.frontView.setVisibility(View.GONE);
      this.base.backView.setVisibility(View.VISIBLE);
      this.base.backView.requestFocus();
      rotation = new Rotate3dAnimation(90.0F, 0.0F, centerX, centerY, false);
    } else {
      this.base.backView.setVisibility(View.GONE);
      this.base.frontView.setVisibility(View.VISIBLE);
      this.base.frontView.requestFocus();
      rotation = new Rotate3dAnimation(-90.0F, 0.0F, centerX, centerY, false);
    }

    // With reverse false, the depth offset shrinks from 310 to 0 over 600 ms; fill-after keeps the
    // flat end state.
    rotation.setDuration(600L);
    rotation.setFillAfter(true);
    rotation.setInterpolator(new DecelerateInterpolator());
    this.base.container.startAnimation(rotation);
  }
}
