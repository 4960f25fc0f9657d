package com.obronia.cp.lotterychart.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The number pad under a chart: one or more labelled rows of numbers that are picked by tapping.
 * getListOfListBoolean gives, row by row, which numbers are picked, ready to become a ticket.
 */
public class ChartChooseLayout extends LinearLayout {
	/** Picked colours: front-zone red, then orange and blue for the following positions. */
	private static final int[] PICKED_COLORS = { 0xffe33c30, 0xfff08a1c, 0xff2f7fd8 };
	private static final int BACK_ZONE_COLOR = 0xff2f7fd8;

	private final List<List<TextView>> rows = new ArrayList<List<TextView>>();
	private boolean qianqu = true;
	private int btnRes = 0;

	public ChartChooseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(0xfff4f4f4);
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/** False colours the picked numbers of the following rows as back-zone (blue) numbers. */
	public void setQianqu(boolean qianqu) {
		this.qianqu = qianqu;
	}

	/** Chooses the picked colour of the following rows: 0 red, 1 orange, 2 blue. */
	public void setBtnRes(int btnRes) {
		this.btnRes = btnRes;
	}

	/** Adds a row with its numbers on one line. */
	public void addRow(String label, List numbers) {
		addRow(1, label, numbers);
	}

	/**
	 * Adds a row whose numbers are spread evenly over the given number of lines, with the label
	 * (when not empty) in front.
	 */
	public void addRow(int lines, String label, List numbers) {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(dp(4), dp(2), dp(4), dp(2));
		if (label != null && label.length() > 0) {
			TextView labelView = new TextView(getContext());
			labelView.setText(label);
			labelView.setTextColor(Color.DKGRAY);
			labelView.setGravity(Gravity.CENTER);
			row.addView(labelView, new LayoutParams(dp(36), LayoutParams.WRAP_CONTENT));
		}
		LinearLayout grid = new LinearLayout(getContext());
		grid.setOrientation(VERTICAL);
		row.addView(grid, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		int lineCount = Math.max(1, lines);
		int perLine = (numbers.size() + lineCount - 1) / lineCount;
		int color = qianqu ? PICKED_COLORS[Math.max(0, Math.min(btnRes, PICKED_COLORS.length - 1))] : BACK_ZONE_COLOR;
		List<TextView> buttons = new ArrayList<TextView>();
		LinearLayout line = null;
		for (int i = 0; i < numbers.size(); i++) {
			if (i % perLine == 0) {
				line = new LinearLayout(getContext());
				line.setOrientation(HORIZONTAL);
				grid.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			TextView button = newButton(String.valueOf(numbers.get(i)), color);
			LayoutParams lp = new LayoutParams(0, dp(30), 1);
			lp.setMargins(dp(2), dp(2), dp(2), dp(2));
			line.addView(button, lp);
			buttons.add(button);
		}
		// Keeps the last line's buttons as wide as the others.
		if (line != null) {
			for (int i = numbers.size() % perLine == 0 ? perLine : numbers.size() % perLine; i < perLine; i++) {
				line.addView(new View(getContext()), new LayoutParams(0, dp(30), 1));
			}
		}
		rows.add(buttons);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView newButton(String text, int pickedColor) {
		final TextView button = new TextView(getContext());
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_selected }, roundRect(pickedColor, pickedColor));
		background.addState(new int[0], roundRect(Color.WHITE, 0xffcccccc));
		button.setBackgroundDrawable(background);
		button.setTextColor(Color.DKGRAY);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setSelected(!v.isSelected());
				button.setTextColor(v.isSelected() ? Color.WHITE : Color.DKGRAY);
			}
		});
		return button;
	}

	private GradientDrawable roundRect(int fill, int stroke) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fill);
		drawable.setStroke(1, stroke);
		drawable.setCornerRadius(dp(4));
		return drawable;
	}

	/** For each row in order, one flag per number: picked or not. */
	public List<List<Boolean>> getListOfListBoolean() {
		List<List<Boolean>> result = new ArrayList<List<Boolean>>();
		for (List<TextView> row : rows) {
			List<Boolean> flags = new ArrayList<Boolean>();
			for (TextView button : row) {
				flags.add(Boolean.valueOf(button.isSelected()));
			}
			result.add(flags);
		}
		return result;
	}
}
