/*
 * Pie chart layout: onDraw paints a gray full circle, then a red wedge covering jindu percent,
 * starting at the top and running clockwise, then a yellow wedge for baodi percent right after it.
 * Values come from setJinduAndBaodi, which does not invalidate, so they show at the next redraw.
 */
package com.obronia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HemaiJinduLinearLayout extends LinearLayout {

	public int jindu;
	public int baodi;
	public int yellow = 0xffe9a060;
	public int red = 0xffd94d4d;
	public int gray = 0xffdcdddd;
	public int chongdie = 0xffe67c45;

	RectF rect;

	public int[] colors = new int[] { 0xffff0000, 0xff000000 };

	public int[] getColors() {
		return colors;
	}

	private float percent = 0.5f;

	public float getPercent() {
		return percent;
	}

	Paint paint = new Paint();

	public HemaiJinduLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		setWillNotDraw(false);
		rect = new RectF();
	}

	float slantX;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(gray);
		if (rect != null) {
			rect.set(0, 0, getWidth(), getHeight());
			canvas.drawArc(rect, 0, 360, true, paint);
			paint.setColor(red);
			// Integer arithmetic truncates: jindu 33 gives 11880 / 100 = 118 degrees.
			canvas.drawArc(rect, -90, jindu * 360 / 100, true, paint);
			paint.setColor(yellow);

			// 保底部分不能超出剩余的圆周
			int sweep = baodi * 360 / 100;
			// When the sum passes 100 the yellow wedge takes only what is left: jindu 70 and baodi
			// 40 give 252 degrees of red and 108 of yellow instead of 144.
			if (baodi + jindu > 100) {
				sweep = 360 - jindu * 360 / 100;
			}

			canvas.drawArc(rect, -90 + jindu * 360 / 100, sweep, true, paint);
		}

	}

	/**
	 * set:setColors(Color.BLUE, Color.GREEN)
	 */
	public void setColors(int color0, int color1) {
		colors[0] = color0;
		colors[1] = color1;
	}

	/**
	 * set:setPercent(0.5f).
	 */
	public void setPercent(float percent) {
		this.percent = percent;
	}

	public void setJinduAndBaodi(int jindu, int baodi) {
		this.jindu = jindu;
		this.baodi = baodi;
	}

}
