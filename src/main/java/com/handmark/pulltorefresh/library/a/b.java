/*
 * Sets up a flip-style indicator. The constructor builds a pair of 150 ms rotations that turn the
 * inherited view b by 180 degrees about its center and back, with the sign taken from the g value.
 * c() starts the forward turn, and a() plays the return turn only after it. b() and d() drop any
 * rotation and swap visibility between b and c. a(Drawable) makes b square and turns its image by
 * a fixed angle picked from d and e.
 */
package com.handmark.pulltorefresh.library.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.g;
import com.handmark.pulltorefresh.library.n;

@SuppressLint("ViewConstructor")
public final class b extends d {

	private final Animation f, g_3;

	public b(Context context, final g mode,
			final n scrollDirection, final TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		// PULL_FROM_START turns by -180 and every other value by 180; g_3 undoes the same angle.
		final int angle = mode == g.PULL_FROM_START ? -180 : 180;

		f = new RotateAnimation(0, angle, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		f.setInterpolator(a);
		f.setDuration(150L);
		// Fill-after keeps the end angle once the animation stops, so b stays turned until g_3
		// runs or the animation is cleared.
		f.setFillAfter(true);

		g_3 = new RotateAnimation(angle, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		g_3.setInterpolator(a);
		g_3.setDuration(150L);
		g_3.setFillAfter(true);
	}

	@Override
	protected final int e() {
		return R.drawable.default_ptr_flip;
	}
	
	@Override
	protected final void c() {
		b.startAnimation(f);
	}

	@Override
	protected final void a(float scaleOfLayout) {}

	@Override
	protected final void b() {
		b.clearAnimation();
		b.setVisibility(View.INVISIBLE);
		c.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void d() {
		b.clearAnimation();
		c.setVisibility(View.GONE);
		b.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void a() {
		// Reversing only when f is current keeps g_3 from snapping to the turned angle when no
		// forward turn was played.
		if (f == b.getAnimation()) {
			b.startAnimation(g_3);
		}
	}

	@Override
	protected final void a(Drawable imageDrawable) {
		if (null != imageDrawable) {
			final int dHeight = imageDrawable.getIntrinsicHeight();
			final int dWidth = imageDrawable.getIntrinsicWidth();

			/**
			 * We need to set the width/height of the ImageView so that it is
			 * square with each side the size of the largest drawable dimension.
			 */
			final ViewGroup.LayoutParams lp = b.getLayoutParams();
			// Example: a drawable 40 wide and 60 high gives a 60 by 60 view, and the translation
			// below shifts the image by (10, 0) to center it.
			lp.width = lp.height = Math.max(dHeight, dWidth);
			b.requestLayout();

			b.setScaleType(ImageView.ScaleType.MATRIX);
			final Matrix matrix = new Matrix();
			matrix.postTranslate((lp.width - dWidth) / 2f, (lp.height - dHeight) / 2f);
			float max;
			switch (d) {
			case PULL_FROM_END:
				// PULL_FROM_END uses 90 degrees when e is HORIZONTAL and 180 otherwise;
				// PULL_FROM_START uses 270 or 0.
				max = e == n.HORIZONTAL ? 90 : 180;
				break;
			case PULL_FROM_START:
				max = e == n.HORIZONTAL ? 270 : 0;
				break;
			default:
				max = 0;
				break;
			}
			matrix.postRotate(max, lp.width / 2f, lp.height / 2f);
			b.setImageMatrix(matrix);
		}
	}
}
