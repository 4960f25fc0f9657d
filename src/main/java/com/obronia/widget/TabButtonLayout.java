/*
 * A row of equal-width text tabs with a sliding indicator bar beneath it and a thin divider under
 * that. init builds the views and must run before setSelectedTab or getCurrentIndex, since both
 * read arrays it creates. setSelectedTab slides the indicator from the selected tab to the new one
 * and marks the new tab selected. A tab click only notifies the TabbtnListener, with no index and
 * no change of selection.
 */
package com.obronia.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

public class TabButtonLayout extends LinearLayout {
	private String[] tabNames;
	private Context mContext;
	/**
	 * Width of one tab in pixels, computed on the first setSelectedTab and then reused.
	 */
	private int one_sub;
	private static final int BOTTOMLINE_MARGIN = 8;
	private TextView[] tvs;
	LinearLayout imageViewContainer;
	private int screenW;
	Handler handler = new Handler();
	TabbtnListener tabbtnListener;
	int xuanhaotabselColor = 0xffe6e6e6;

	public TabButtonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * The indicator is a 3dp image inset BOTTOMLINE_MARGIN dp on each side, inside a container one
	 * tab wide (screenW / tab count); setSelectedTab animates that container.
	 */
	private LinearLayout getBottomLine() {
		LinearLayout l = new LinearLayout(mContext);
		imageViewContainer = new LinearLayout(mContext);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LotteryUtils.dpToPx(mContext, 3));
		lp.gravity = Gravity.CENTER;
		lp.leftMargin = LotteryUtils.dpToPx(mContext, BOTTOMLINE_MARGIN);
		lp.rightMargin = LotteryUtils.dpToPx(mContext, BOTTOMLINE_MARGIN);
		ImageView imgline = new ImageView(mContext);
		imgline.setBackgroundResource(R.drawable.scroll_bar_img);
		imageViewContainer.addView(imgline, lp);
		LayoutParams lp1 = new LayoutParams(screenW / tabNames.length,
				LayoutParams.WRAP_CONTENT);
		l.addView(imageViewContainer, lp1);
		return l;
	}

	private LinearLayout getOneTab(final int i) {
		LinearLayout l = new LinearLayout(mContext);
		l.setOrientation(LinearLayout.VERTICAL);
		TextView tv = new TextView(mContext);
		// Concatenation turns a null name into the text "null" rather than failing.
		tv.setText(tabNames[i] + "");
		tv.setGravity(Gravity.CENTER);
		tvs[i] = tv;
		l.addView(tv);
		l.setGravity(Gravity.CENTER);
		l.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tabbtnListener != null) {
					tabbtnListener.onTabClick();
				}
			}
		});
		return l;
	}

	/**
	 * Returns the first selected tab, or 0 when none is selected, as before any setSelectedTab
	 * call.
	 */
	public int getCurrentIndex() {
		int index = 0;
		for (int i = 0; i < tvs.length; i++) {
			if (tvs[i].isSelected()) {
				index = i;
				return index;
			}
		}
		return index;
	}

	public void init(String[] tabNames) {
		setBackgroundResource(R.drawable.tab_button_background_border);
		// Falls back to the display width when the view has not been measured yet.
		screenW = getMeasuredWidth();
		if (screenW == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			screenW = dm.widthPixels;
		}
		this.tabNames = tabNames;
		tvs = new TextView[tabNames.length];
		LinearLayout big = new LinearLayout(mContext);
		big.setOrientation(LinearLayout.VERTICAL);
		LinearLayout lin = new LinearLayout(mContext);
		for (int i = 0; i < tabNames.length; i++) {
			// Zero width with weight 1 gives every tab an equal share of the row.
			LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
			lp.weight = 1;
			lin.addView(getOneTab(i), lp);
			tvs[i].setTextColor(getResources().getColorStateList(
					R.color.tab_button_textcolor));
			tvs[i].setTextAppearance(mContext, R.style.mg_binding_tab_bt);
			tvs[i].setPadding(LotteryUtils.dpToPx(mContext, 3),
					LotteryUtils.dpToPx(mContext, BOTTOMLINE_MARGIN),
					LotteryUtils.dpToPx(mContext, 3),
					LotteryUtils.dpToPx(mContext, 3));
		}
		big.addView(lin);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		big.addView(getBottomLine(), lp);

		View view = new View(mContext);
		view.setBackgroundColor(mContext.getResources().getColor(
				R.color.binding_tab_line));
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LotteryUtils.dpToPx(mContext, 1));
		big.addView(view, lp2);
		addView(big);

	}

	public void setSelectedTab(int index) {
		// Read before the loop below changes selection, so it is the tab the indicator slides away
		// from.
		int fromIndex = getCurrentIndex();
		if (one_sub == 0)
			one_sub = screenW / tabNames.length;
		// With screenW 1080 and three tabs, one_sub is 360; moving from tab 0 to tab 2 slides the
		// bar from 0 to 720 px over 200 ms, and setFillAfter keeps it there.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				fromIndex * one_sub, index * one_sub, 0, 0);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(200);
		imageViewContainer.startAnimation(translateAnimation);
		for (int i = 0; i < tvs.length; i++) {
			if (i == index) {
				tvs[i].setSelected(true);
			} else
				tvs[i].setSelected(false);
		}

	}

	public void setTabbtnListener(TabbtnListener tabbtnListener) {
		this.tabbtnListener = tabbtnListener;
	}
}
