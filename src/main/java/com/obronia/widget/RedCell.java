/*
 * Calendar cell drawn in translucent red for edge-column days.
 */
package com.obronia.widget;

import android.graphics.Rect;

class RedCell extends Cell {

	public RedCell(int day, Rect rect, float textSize) {
		super(day, rect, textSize);
		mPaint.setColor(0xdddd0000);
	}

}
