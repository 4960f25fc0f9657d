package com.obronia.cp.activity.hongbaogungun;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view on the Y axis between two specified angles. This animation also adds a translation on the Z axis (depth) to improve
 * the effect.
 */
public final class Rotate3dAnimation extends Animation {
  private final float fromDegrees;
  private final float toDegrees;
  private final float centerX;
  private final float centerY;
  private final float depth;
  private final boolean reverse;
  private Camera camera;

  /**
   * Creates a new 3D rotation on the Y axis. The rotation is defined by its start angle and its end angle. Both angles are in degrees. The rotation is
   * performed around a center point on the 2D space, definied by a pair of X and Y coordinates, called centerX and centerY. While the animation runs, a
   * translation on the Z axis (depth) is performed; whether the translation should be reversed in time can be specified.
   * 
   * @param fromDegrees the start angle of the 3D rotation
   * @param toDegrees the end angle of the 3D rotation
   * @param centerX the X center of the 3D rotation
   * @param centerY the Y center of the 3D rotation
   * @param reverse true if the translation should be reversed, false otherwise
   */
  public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, boolean reverse) {
    this.fromDegrees = fromDegrees;
    this.toDegrees = toDegrees;
    this.centerX = centerX;
    this.centerY = centerY;
    this.depth = 310.0F;
    this.reverse = reverse;
  }

  @Override
  public final void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    // A new Camera each initialize. initialize runs before any applyTransformation, so the field
    // is set by then.
    this.camera = new Camera();
  }

  @Override
  protected final void applyTransformation(float interpolatedTime, Transformation t) {
    final float fromDegrees = this.fromDegrees;
    // Linear in time: from 90 to 0 at time 0.5 gives 45 degrees.
    float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

    final float centerX = this.centerX;
    final float centerY = this.centerY;
    final Camera camera = this.camera;

    final Matrix matrix = t.getMatrix();

    // save/restore keeps each frame's translate and rotate from stacking on the next frame.
    camera.save();
    if (this.reverse) {
      // Reversed, depth grows from 0 to 310; otherwise it shrinks from 310 to 0.
      camera.translate(0.0F, 0.0F, depth * (interpolatedTime));
    } else {
      camera.translate(0.0F, 0.0F, depth * (1.0F - interpolatedTime));
    }
    camera.rotateY(degrees);
    camera.getMatrix(matrix);
    camera.restore();

    // Moves the pivot to (centerX, centerY); without it the view would turn about its top-left
    // corner.
    matrix.preTranslate(-centerX, -centerY);
    matrix.postTranslate(centerX, centerY);
  }
}
