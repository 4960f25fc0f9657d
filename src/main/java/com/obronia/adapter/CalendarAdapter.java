/*
 * Draws a fixed six-week month grid for a sign-in calendar, reading one Cell per position from the
 * 6×7 array given to setCells. Each day view is inflated once and reused through a DayViewHolder
 * tag. The text colour comes from the cell's month index. It is then overridden to white, with a
 * circle background, when the cell is signed or is today. Every path sets the background, so a
 * recycled view never keeps the previous day's circle.
 */
package com.obronia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.widget.Cell;

/**
 * 月份天数 adapter
 */
public final class CalendarAdapter extends BaseAdapter {
	/**
	 * Row-major 6×7 grid. Anything passed to setCells needs at least this shape, because getView
	 * indexes it for all 42 positions.
	 */
	private Cell cells[][] = new Cell[6][7];
	protected LayoutInflater inflater;

	int currentMonthColor;
	int otherMonthColor;

	public CalendarAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		currentMonthColor = context.getResources().getColor(R.color.s60_black);
		otherMonthColor = context.getResources().getColor(R.color.gray);
	}

	public final void setCells(Cell cells[][]) {
		this.cells = cells;
	}

	public final int getCount() {
		return 42;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		DayViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.calendar_day, null);
			holder = new DayViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.col1);
			convertView.setTag(holder);
		} else {
			holder = (DayViewHolder) convertView.getTag();
		}
		// Positions map row by row, so position 15 gives row 2, column 1.
		int y = position / 7;
		int x = position % 7;
		Cell cell = cells[y][x];
		holder.label.setText(cell.getDayOfMonth() + "");
		switch (cell.getMonthIndex()) {
			case 0:
				holder.label.setTextColor(currentMonthColor);
				break;
			case -1:
			case 1:
			default:
				holder.label.setTextColor(otherMonthColor);
				break;
		}
		// 签到对象背景
		if (cell.isSign()) {
			holder.label.setBackgroundResource(R.drawable.c5_bg_circle_blue);
			holder.label.setTextColor(Color.WHITE);
		}

		// 当天
		if (cell.isToday()) {
			if (cell.isSign()) {
				holder.label.setBackgroundResource(R.drawable.c5_bg_circle_blue_clickable);
				holder.label.setTextColor(Color.WHITE);
			} else {
				holder.label.setBackgroundResource(R.drawable.c5_bg_circle_red_clickable);
				holder.label.setTextColor(Color.WHITE);
			}
		} else {
			// 普通日期都显示未签到
			// 当没有签到时，取消圆圈
			if (!cell.isSign()) {
				holder.label.setBackgroundResource(R.drawable.calendar_day);
			}
		}
		return convertView;
	}
}
