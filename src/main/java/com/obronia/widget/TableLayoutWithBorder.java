/*
 * Builds a bordered text grid from a list of rows, each a List of CharSequence, showing at most
 * maxSize rows. showTable stores the rows and colours and stretches the text columns. It then adds
 * a horizontal rule, a row, a rule and so on, and each row interleaves vertical rules with text
 * cells. Outer rules are 2dp in bordcolor, inner ones 1dp, and hasMore reports whether rows were
 * left out.
 */
package com.obronia.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TableLayoutWithBorder extends TableLayout {
	List list = new ArrayList();
	Context context;
	int W = 1;
	int firstColColor, firstRowColor, otherColor;
	private static final int bordcolor = 0xffebdacb;
	int gravity = Gravity.CENTER;
	private int textSize = 0;
	private boolean more = false;

	public TableLayoutWithBorder(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	private void addChuizhiLine(TableRow row, int index) {
		TableRow.LayoutParams lp;
		View v = new View(context);
		// Row width comes from the first row, so the right-hand rule is thick only at an index
		// equal to that row's cell count.
		if (index == 0 || index == ((List) list.get(0)).size()) {
			lp = new TableRow.LayoutParams(
					LotteryUtils.dpToPx(context, 2), LayoutParams.FILL_PARENT);
			v.setBackgroundColor(bordcolor);
		} else {
			lp = new TableRow.LayoutParams(W,
					LayoutParams.FILL_PARENT);
			v.setBackgroundColor(context.getResources().getColor(
					R.color.lottery_line_table_child));
		}
		row.addView(v, lp);

	}
	
	private void addShuipingLine(int index) {
		View v = new View(context);
		TableLayout.LayoutParams lp;
		// The bottom rule is thick only when every row is shown: with 10 rows and maxSize 5 the
		// last rule is index 5, not 10, so it stays thin.
		if (index == 0 || index == list.size()) {
			lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LotteryUtils.dpToPx(context, 2));
			v.setBackgroundColor(bordcolor);
		} else {
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, W);
			v.setBackgroundColor(context.getResources().getColor(
					R.color.lottery_line_table_child));
		}
		addView(v, lp);
	}

	private TableRow getOneRow(int index) {
		List tmp = (List) list.get(index);
		TableRow row = new TableRow(context);
		int coloroth = otherColor, colorfri = firstRowColor;
		// A five-cell row with a cell exactly "中奖" is recoloured throughout; its cells must then
		// be String, not just CharSequence.
		if (tmp.size() == 5) {
			Iterator it = tmp.iterator();
			while (it.hasNext()) {
				String a = (String) it.next();
				if (a.equals("中奖")) {
					coloroth = context.getResources().getColor(
							R.color.lottery_zh_check);
					colorfri = context.getResources().getColor(
							R.color.lottery_zh_check);
					break;
				}
			}
		}
		row.setOrientation(TableRow.HORIZONTAL);
		addChuizhiLine(row, 0);
		int textSize = 15;
		if (getTextSize() != 0) {
			textSize = getTextSize();
		}
		// Rows over four cells use 13sp text and 1dp padding whatever setTextSize asked for.
		if (tmp.size() > 4) {
			textSize = 13;
		}
		int p = LotteryUtils.dpToPx(context, 3);
		if (tmp.size() > 4) {
			p = LotteryUtils.dpToPx(context, 1);
		}
		for (int i = 0; i < tmp.size(); i++) {
			CharSequence a = (CharSequence) tmp.get(i);
			TextView tv = new TextView(context);
			tv.setText(a);
			tv.setGravity(gravity);
			tv.setTextSize(textSize);
			tv.setPadding(p, p, p, p);
			// Row 0 is the header and takes firstColColor; other rows colour the first cell with
			// colorfri and the rest with coloroth.
			if (index == 0) {
				tv.setTextColor(firstColColor);
			} else {
				if (i == 0) {
					tv.setTextColor(colorfri);
				} else {
					tv.setTextColor(coloroth);
				}
			}
			// The fourth cell of wider rows, and the second cell of two-cell rows, absorb spare
			// width; two-cell values are also parsed as HTML.
			if (tmp.size() > 3 && i == 3) {
				TableRow.LayoutParams lp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT);
				lp.weight = 1;
				row.addView(tv, lp);
			} else if (tmp.size() == 2 && i == 1  ) {
				TableRow.LayoutParams lp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp.weight = 1;
				tv.setText(Html.fromHtml(tv.getText().toString()));
				row.addView(tv,lp);
			}else {
				row.addView(tv);
			}
			addChuizhiLine(row, i + 1);
		}

		return row;
	}

	public int getTextSize() {
		return textSize;
	}

	public boolean hasMore() {
		return more;
	}

	public void setTableGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void showTable(List list, int maxSize, int firstColColor,
			int firstRowColor, int otherColor) {
		removeAllViews();
		this.list = list;
		this.firstRowColor = firstRowColor;
		this.firstColColor = firstColColor;
		this.otherColor = otherColor;
		W = LotteryUtils.dpToPx(context, 1);
		// Columns run rule, text, rule, …, rule, so n cells take 2n+1 columns with text at odd
		// indices: for n = 3, columns 1, 3 and 5 stretch. An empty list makes list.get(0) throw.
		int count = ((List) list.get(0)).size() * 2 * 1;
		for (int i = 0; i < count; i++) {
			// 奇数列为文字列，偶数列为分隔线
			if (i % 2 != 0) {
				this.setColumnStretchable(i, true);
			}
		}
		addShuipingLine(0);
		int s = Math.min(maxSize, list.size());
		for (int i = 0; i < s; i++) {
			addView(getOneRow(i));
			addShuipingLine(i + 1);
		}

		// For example, 12 rows with maxSize 10 show 10 rows and set more to true.
		if (list.size() > s) {
			more = true;
		} else {
			more = false;
		}
	}
}
