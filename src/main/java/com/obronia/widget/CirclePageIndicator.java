/*
 * Draws one dot per picture, with count and currentItem set from outside. onMeasure sizes the view
 * to fit count dots. onDraw centres the row and fills the current dot opaque white, the rest
 * translucent.
 */
package com.obronia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of dots under the gallery, one per picture, with the current one filled.
 */
public class CirclePageIndicator extends View {
	private final Paint paintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count;
	private int currentItem;
	private final float radius;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		paintPageFill.setStyle(Paint.Style.FILL);
		paintPageFill.setColor(0x88ffffff);
		paintFill.setStyle(Paint.Style.FILL);
		paintFill.setColor(0xffffffff);
	}

	/** Ties the indicator to its gallery and the number of pictures it cycles through. */
	public void setCustomGallery(CustomGallery gallery, int count) {
		// The gallery argument is not stored; only count is used. The layout is requested because
		// the measured width depends on count.
		this.count = count;
		requestLayout();
		invalidate();
	}

	public void setCurrentItem(int item) {
		currentItem = item;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot's diameter plus a gap of one diameter between dots, plus one pixel. With count
		// 5 and a radius of 6px: 60 + 48 + 1 = 109, plus padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius * 2 + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With one picture or none, no dots are drawn.
		if (count <= 1) {
			return;
		}
		// The centre spacing of 4r is one diameter plus one diameter of gap, matching onMeasure.
		float step = radius * 4;
		float total = (count - 1) * step;
		// Centres on the full width, padding ignored. Width 109, count 5, step 24: total 96, so
		// centres run from 6.5 to 102.5.
		float startX = (getWidth() - total) / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			// A currentItem outside 0..count-1 leaves every dot translucent.
			canvas.drawCircle(startX + i * step, cy, radius, i == currentItem ? paintFill : paintPageFill);
		}
	}
}
