package com.obronia.widget;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One day of the sign-in calendar: its day number and whether it belongs to
 * the shown month (0), the next (1) or the previous one (2), is today or is signed.
 */
public class Cell {
	protected int mDayOfMonth;
	protected Paint mPaint = new Paint(Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	private int monthIndex;
	private boolean today;
	private boolean sign;

	public Cell(int dayOfMon, Rect rect, float textSize) {
		mDayOfMonth = dayOfMon;
		mPaint.setTextSize(textSize);
		mPaint.setColor(Color.BLACK);
	}

	public int getDayOfMonth() {
		return mDayOfMonth;
	}

	public int getMonthIndex() {
		return monthIndex;
	}

	public void setMonthIndex(int monthIndex) {
		this.monthIndex = monthIndex;
	}

	public boolean isToday() {
		return today;
	}

	public void setToday(boolean today) {
		this.today = today;
	}

	public boolean isSign() {
		return sign;
	}

	public void setSign(boolean sign) {
		this.sign = sign;
	}
}
