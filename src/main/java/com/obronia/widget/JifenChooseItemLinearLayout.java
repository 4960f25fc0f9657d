/*
 * Horizontal fill bar: onDraw paints the whole view in colors[1], then draws a colors[0] shape
 * from the left edge to percent of the width. The shape's right end comes to a point at
 * mid-height, with edges sloped 30 degrees from vertical.
 */
package com.obronia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class JifenChooseItemLinearLayout extends LinearLayout {
    public JifenChooseItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        path = new Path();

    }

    public int[] colors = new int[]{0xffff0000, 0xff000000};

    public int[] getColors() {
        return colors;
    }

    float slantX;

    int slantAngle = 30;

    private float percent = 0.5f;

    public float getPercent() {
        return percent;
    }

    Paint paint = new Paint();
    Path path;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(colors[1]);

        if (getMeasuredWidth() > 10) {
            // Example: width 200, height 40 and percent 0.5 give 100 - 20·tan 30° ≈ 88.5, so the
            // tip runs from x 88.5 to 100. Widths of 10 or less keep the slantX left by the
            // previous draw.
            slantX = (float) (getMeasuredWidth() * percent - (getMeasuredHeight() / 2) * Math.tan(slantAngle * Math.PI / 180));
        }

        // When the bar is too short for the slope, tan(0) removes it and the fill becomes a plain
        // rectangle of width × percent; if that is still not positive, as with percent 0, nothing
        // is drawn over the background.
        if (slantX <= 0) {
            slantX = (float) (getMeasuredWidth() * percent - (getMeasuredHeight() / 2) * Math.tan(0));
        }

        if (path == null) {
            path = new Path();

        }
        path.reset();
        if (slantX > 0) {
            path.moveTo(0, 0);
            path.lineTo(slantX, 0);
            path.lineTo(getMeasuredWidth() * percent, getMeasuredHeight() / 2);
            path.lineTo(slantX, getMeasuredHeight());
            path.lineTo(0, getMeasuredHeight());
            path.close();
            paint.setColor(colors[0]);
            canvas.drawPath(path, paint);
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

}
