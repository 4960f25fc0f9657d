/*
 * Calendar cell drawn in light gray, used for next-month days.
 */
package com.obronia.widget;

import android.graphics.Color;
import android.graphics.Rect;

class LightGrayCell extends Cell{
	
	public LightGrayCell(int day, Rect rect, float textSize) {
		super(day, rect, textSize);
        mPaint.setColor(Color.LTGRAY);
	}
}
