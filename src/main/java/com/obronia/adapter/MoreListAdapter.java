/*
 * Lists bet records in bet_record_row_2 rows bound by DrawRecordHolder, which receives the whole
 * list and the position. An optional footer is built in code rather than inflated and adds a
 * centred 点击查看更多 prompt after the last record. Rows are never recycled: each getView call builds a
 * new view.
 */
package com.obronia.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

public final class MoreListAdapter extends BaseAdapter {

	/**
	 * These are static, so each constructor call overwrites them from its own context's resources
	 * for every instance.
	 */
	static  int redColor = 0xffff0000;
	static int grayColor = 0xff888888;

	Context context;
	private List items;
	private boolean showFooter;
	protected LayoutInflater inflater;

	public MoreListAdapter(final Context context) {
		super();
		this.context = context;

		this.inflater = LayoutInflater.from(context);
		redColor = context.getResources().getColor(R.color.present_week_color);
		grayColor = context.getResources().getColor(R.color.title_black);
	}

	/**
	 * A null argument is stored as an empty list; nothing is refreshed here.
	 */
	public final void setItems(final List items) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
	}

	public final void setShowFooter(final boolean show) {
		this.showFooter = show;
	}

	@Override
	public final int getCount() {
		// An empty list yields zero rows even with the footer on, so the footer appears only below
		// at least one record.
		if (this.items == null || (this.items != null && this.items.size() == 0)) {
			return 0;
		} else {
			return this.items.size() + (this.showFooter ? 1 : 0);
		}
	}

	@Override
	public final Object getItem(final int position) {
		return position;
	}

	@Override
	public final long getItemId(final int id) {
		return 0;
	}

	@Override
	public final View getView(final int position, View viewToBeReused,
			final ViewGroup parent) {

		// The footer takes index items.size(), one past the last record.
		if(items != null  && showFooter && position == items.size()) {
			final LinearLayout bottomLayout = new LinearLayout(context);
			final TextView showMoreText = new TextView(context);
			showMoreText.setGravity(Gravity.CENTER);
			showMoreText.setTextColor(context.getResources().getColor(R.color.text_gray_tianti));
			// Both paddings are 16dp converted to pixels.
			final int p = LotteryUtils.dpToPx(context, 16f);
			final int verticalPadding = LotteryUtils.dpToPx(context, 16f);
			showMoreText.setText("点击查看更多");
			showMoreText.setTextSize(15);
			showMoreText.setBackgroundResource(R.drawable.custom_bottom_listview_btn_selector);
			showMoreText.setPadding(p,verticalPadding,p,verticalPadding);
			bottomLayout.addView(showMoreText, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

			return bottomLayout;
		} else {
			// The passed view is ignored, and a new row is inflated for every record.
			viewToBeReused = this.inflater.inflate(R.layout.bet_record_row_2, null);
			final DrawRecordHolder holder = new DrawRecordHolder();
			holder.findViews(viewToBeReused);
			viewToBeReused.setTag(holder);
			holder.bindItem(position, items);
		}

		return viewToBeReused;
	}

}
