package com.obronia.cp.lotterychart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.cp.lotterychart.adapter.ChartAdapter;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.lotterychart.data.TextData;

import java.util.List;

/**
 * The chart list. Where its rows carry a trend line (DataPro line points), it joins the marked
 * number of each visible row to the next with a line; a tap moves the line to the next position.
 */
public class LineListView extends ListView {
	private DataPro dataPro;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(0xcce33c30);
		linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setDataPro(DataPro dataPro) {
		this.dataPro = dataPro;
		invalidate();
	}

	/**
	 * Moves the trend line to the next position of the draw, wrapping to the first. Returns
	 * false, changing nothing, where the chart shows no line or has only one position; the
	 * caller then refreshes the rows, which rebuild their cells for the new line.
	 */
	public boolean changeLine() {
		if (dataPro == null || !dataPro.isCanShowLine() || dataPro.getQianN() <= 1) {
			return false;
		}
		int next = (dataPro.getLineIndex() + 1) % dataPro.getQianN();
		dataPro.setListOftextDataList(null);
		dataPro.setLineIndex(next);
		invalidate();
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dataPro == null || !dataPro.isCanShowLine() || !dataPro.isCurrentShowingLine()) {
			return;
		}
		List<List<TextData>> texts = dataPro.getListOftextDataList();
		if (texts == null || dataPro.getList() == null) {
			return;
		}
		float lastX = -1, lastY = -1;
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			int position = first + i - getHeaderViewsCount();
			if (position < 0 || position >= getCount()) {
				continue;
			}
			int dataPosition = ChartAdapter.getDataPosition(position, dataPro.getList().size());
			if (dataPosition < 0 || dataPosition >= texts.size()) {
				continue;
			}
			View row = getChildAt(i);
			View cell = findLineCell(row, texts.get(dataPosition));
			if (cell == null) {
				continue;
			}
			float x = row.getLeft() + offsetLeft(cell, row) + cell.getWidth() / 2f;
			float y = row.getTop() + offsetTop(cell, row) + cell.getHeight() / 2f;
			if (lastX >= 0) {
				canvas.drawLine(lastX, lastY, x, y, linePaint);
			}
			lastX = x;
			lastY = y;
		}
	}

	/** The row's text view showing its line point: same text and colour as the marked cell. */
	private View findLineCell(View row, List<TextData> cells) {
		for (TextData data : cells) {
			if (data.isLinePoint()) {
				return findText(row, data.getText(), data.getTextColor());
			}
		}
		return null;
	}

	private View findText(View view, String text, int color) {
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			if (tv.getVisibility() == VISIBLE && text != null && text.equals(tv.getText().toString())
					&& tv.getCurrentTextColor() == color) {
				return tv;
			}
			return null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text, color);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static int offsetLeft(View child, View ancestor) {
		int left = 0;
		for (View v = child; v != ancestor && v != null; v = (View) v.getParent()) {
			left += v.getLeft();
		}
		return left;
	}

	private static int offsetTop(View child, View ancestor) {
		int top = 0;
		for (View v = child; v != ancestor && v != null; v = (View) v.getParent()) {
			top += v.getTop();
		}
		return top;
	}
}
