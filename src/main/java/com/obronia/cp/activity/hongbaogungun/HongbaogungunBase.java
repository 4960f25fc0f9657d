/*
 * Shared base for the red-packet activities. initViews looks up a card container and optional
 * action views in the layout already set, and startFlip rotates that container in 3D, passing an
 * action code to a FlipAnimationListener. Subclasses have to call initViews after setContentView,
 * and the layout needs a view with id cards, because its children are read straight away.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;

public class HongbaogungunBase extends ObroniaActivityBase
{
  /**
   * The four action and hidden views are optional: each stays null when the layout lacks its id,
   * and initViews skips it.
   */
  View firstActionView;
  View hiddenView;
  View secondActionView;
  View thirdActionView;
  ViewGroup container;
  /** The two sides of the card container: child 0 shows first, child 1 after a forward flip. */
  View frontView;
  View backView;
  /**
   * A single FlipClickListener, created in the constructor and shared by the second and third
   * action views.
   */
  View.OnClickListener clickListener;

  public HongbaogungunBase()
  {
    clickListener = new FlipClickListener(this);
  }

  /**
   * The pivot is the container's current centre, so the container needs to have been laid out
   * first; with a size of 0 the turn pivots on its corner. The rotation runs from 0 to toDegrees
   * over 600 ms, speeding up as it goes, and setFillAfter keeps the final angle once it ends.
   */
  protected final void startFlip(int action, float toDegrees)
  {
    float centerX = container.getWidth() / 2.0F;
    float centerY = container.getHeight() / 2.0F;
    Rotate3dAnimation animation = new Rotate3dAnimation(0.0F, toDegrees, centerX, centerY, true);
    animation.setDuration(600L);
    animation.setFillAfter(true);
    animation.setInterpolator(new AccelerateInterpolator());
    animation.setAnimationListener(new FlipAnimationListener(this, action));
    container.startAnimation(animation);
  }

  protected final void initViews()
  {
    container = ((ViewGroup)findViewById(R.id.cards));
    firstActionView = findViewById(R.id.btn_gift_list);
    hiddenView = findViewById(R.id.tv_center);
    secondActionView = findViewById(R.id.tv_right);
    thirdActionView = findViewById(R.id.third_action_view);

    if(firstActionView != null)
        firstActionView.setVisibility(View.VISIBLE);
    if(hiddenView != null)
        hiddenView.setVisibility(View.GONE);
    // setOnClickListener replaces any listener set earlier, so a subclass that wired tv_right
    // before calling initViews ends up with clickListener on it instead.
    if(secondActionView != null)
        secondActionView.setOnClickListener(clickListener);
    if(thirdActionView != null)
        thirdActionView.setOnClickListener(clickListener);
    
    // getChildAt returns null for an index that is out of range, so a container with fewer than
    // two children leaves backView null.
    frontView = container.getChildAt(0);
    backView = container.getChildAt(1);
    // Keeps the drawing cache alive for animations, so the container is not re-rendered on every
    // frame of a flip.
    container.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
  }
}
