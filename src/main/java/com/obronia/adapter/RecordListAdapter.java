/*
 * Shows bet records in bet_record_row_2 rows, recycling each row together with the
 * RecordRowHolder2 kept in its tag. The holder gets the whole list rather than one item because it
 * compares dates with neighbouring rows. It colours status text with this class's static colors.
 */
package com.obronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obronia.cp.R;

import java.util.ArrayList;
import java.util.List;

public final class RecordListAdapter extends BaseAdapter {

	/**
	 * Set from resources by each constructor and read by RecordRowHolder2.bind; because they are
	 * static, the latest context wins for all rows.
	 */
	static  int redColor = 0xffff0000;
	static int grayColor = 0xff888888;

	Context context;
	private List items = new ArrayList();
	protected LayoutInflater inflater;

	public RecordListAdapter(final Context context) {
		super();
		this.context = context;

		this.inflater = LayoutInflater.from(context);
		redColor = context.getResources().getColor(R.color.present_week_color);
		grayColor = context.getResources().getColor(R.color.title_black);
	}

	/**
	 * A null argument is stored as an empty list; nothing is refreshed, so callers call
	 * notifyDataSetChanged.
	 */
	public final void setItems(final List items) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
	}

	public final void setData(final List items) {
		setItems(items);
	}

	@Override
	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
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

		RecordRowHolder2 holder2 ;
		if (viewToBeReused == null) {
			viewToBeReused = this.inflater.inflate(R.layout.bet_record_row_2, null);
			holder2 = new RecordRowHolder2();
			holder2.bindViews(viewToBeReused);
			viewToBeReused.setTag(holder2);
		} else {
			holder2 = (RecordRowHolder2) viewToBeReused.getTag();
		}

		holder2.bind(position, this.items);
		return viewToBeReused;
	}

}
