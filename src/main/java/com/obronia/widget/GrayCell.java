/*
 * Calendar cell drawn in gray, used for previous-month days.
 */
package com.obronia.widget;

import android.graphics.Color;
import android.graphics.Rect;

class GrayCell extends Cell {

    public GrayCell(int day, Rect rect, float textSize) {
        super(day, rect, textSize);
        mPaint.setColor(Color.GRAY);
    }
}
