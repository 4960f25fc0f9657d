/*
 * Completes the first half of a card flip. When the outgoing rotation ends, it posts a
 * FlipRunnable with the same position to the container, which swaps faces and rotates back in.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class FlipAnimationListener implements AnimationListener {
  final HongbaogungunBase base;

  FlipAnimationListener(HongbaogungunBase base, int position) {
    super();
    this.base = base;
    this.position = position;
  }

  private final int position;

  /**
   * The byte argument is ignored; this overload only delegates.
   */
  FlipAnimationListener(HongbaogungunBase base, int position, byte ignored) {
    this(base, position);
  }

  public final void onAnimationEnd(Animation animation) {
    this.base.container.post(new FlipRunnable(this.base, this.position));
  }

  public final void onAnimationRepeat(Animation animation) {}

  public final void onAnimationStart(Animation animation) {}
}
