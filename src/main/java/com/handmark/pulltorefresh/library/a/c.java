/*
 * Shows an arrow indicator inside a FrameLayout. The constructor picks slide-in and slide-out
 * animations and a background from the g value, turning the arrow image 180 degrees for
 * PULL_FROM_END. It also builds a pair of 150 ms rotations to -180 degrees and back. c() and b()
 * slide the whole frame in and out, while d() and e() rotate only the arrow. The frame listens to
 * both slides to set its own visibility as they start and end, and a() reports whether it is shown
 * or being shown.
 */
package com.handmark.pulltorefresh.library.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.g;

@SuppressLint("ViewConstructor")
public final class c extends FrameLayout implements Animation.AnimationListener {

	private final Animation d, e;

	private ImageView c;
	private Animation a, b;

	public c(Context context, g mode) {
		super(context);

		c = new ImageView(context);
		Drawable imageDrawable = getResources().getDrawable(R.drawable.indicator_arrow);
		c.setImageDrawable(imageDrawable);
		final int padding = getResources().getDimensionPixelSize(R.dimen.indicator_internal_padding);
		c.setPadding(padding, padding, padding, padding);
		addView(c);

		int inAnimResId, outAnimResId;
		switch (mode) {
			case PULL_FROM_END:
				inAnimResId = R.anim.slide_in_from_bottom;
				outAnimResId = R.anim.slide_out_to_bottom;
				setBackgroundResource(R.drawable.indicator_bg_bottom);

				/**
				 * Use Matrix to rotate the image 180
				 */
				c.setScaleType(ImageView.ScaleType.MATRIX);
				Matrix matrix = new Matrix();
				// The rotation pivots on the drawable's center, so the image is turned in place
				// rather than swung about its corner.
				matrix.setRotate(180f, imageDrawable.getIntrinsicWidth() / 2f,
						imageDrawable.getIntrinsicHeight() / 2f);
				c.setImageMatrix(matrix);
				break;
			case PULL_FROM_START:
			// Any value other than PULL_FROM_END gets the top resources and an unrotated arrow.
			default:
				inAnimResId = R.anim.slide_in_from_top;
				outAnimResId = R.anim.slide_out_to_top;
				setBackgroundResource(R.drawable.indicator_bg_top);
				break;
		}

		a = AnimationUtils.loadAnimation(context, inAnimResId);
		// Both slides report to this frame, and onAnimationEnd tells them apart by identity.
		a.setAnimationListener(this);
		b = AnimationUtils.loadAnimation(context, outAnimResId);
		b.setAnimationListener(this);

		final LinearInterpolator interpolator = new LinearInterpolator();
		d = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		d.setInterpolator(interpolator);
		d.setDuration(150L);
		d.setFillAfter(true);

		e = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		e.setInterpolator(interpolator);
		e.setDuration(150L);
		e.setFillAfter(true);
	}

	public final boolean a() {
		Animation currentAnim = getAnimation();
		// While a slide runs, only the slide-in counts as visible, so a frame that is sliding out
		// already returns false. With no animation, plain visibility decides.
		if (null != currentAnim) {
			return a == currentAnim;
		}

		return getVisibility() == VISIBLE;
	}

	public final void b() {
		startAnimation(b);
	}

	public final void c() {
		// Dropping the arrow's filled-after rotation first means every slide-in shows the arrow at
		// its base angle.
		c.clearAnimation();
		startAnimation(a);
	}

	public final void d() {
		c.startAnimation(d);
	}

	public final void e() {
		c.startAnimation(e);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (animation == b) {
			// After sliding out, the arrow's rotation is cleared and the frame is taken out of
			// layout with GONE.
			c.clearAnimation();
			setVisibility(GONE);
		} else if (animation == a) {
			setVisibility(VISIBLE);
		}
		// Clearing the frame's animation makes getAnimation() return null, so a() falls back to
		// visibility afterwards.
		clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		// Either slide makes the frame visible as it starts, so the slide-in is seen from its
		// first frame.
		setVisibility(VISIBLE);
	}
}
