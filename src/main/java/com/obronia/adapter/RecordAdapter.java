/*
 * Lists BetDetail entries as four-column rows: a 1-based sequence number, the bet value passed
 * through LotteryUtils.maskName, the getBetSp value formatted by formatZeroDecimals, and the hit
 * text. Row views are inflated once and reused through ColumnViewHolder.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.data.BetDetail;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

public final class RecordAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * Starts empty, so getCount returns 0 until a list is set; entries must be BetDetail objects.
	 */
	private List items = new ArrayList();

	public RecordAdapter(Activity activity) {
		super();
		this.activity = activity;
	}

	public final void setItems(List items) {
		this.items = items;
	}

	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ColumnViewHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.bet_detail_item, null);
			holder = new ColumnViewHolder();
			// Array slots 0 to 3 map to col1 to col4, in the same order getView fills them.
			holder.textViews[0] = (TextView) convertView.findViewById(R.id.col1);
			holder.textViews[1] = (TextView) convertView.findViewById(R.id.col2);
			holder.textViews[2] = (TextView) convertView.findViewById(R.id.col3);
			holder.textViews[3] = (TextView) convertView.findViewById(R.id.col4);
			convertView.setTag(holder);
		} else {
			holder = (ColumnViewHolder) convertView.getTag();
		}
		BetDetail item = (BetDetail) items.get(position);
		// The number comes from the position, not the entry, so position 0 shows "1".
		holder.textViews[0].setText((position + 1) + "");
		holder.textViews[1].setText(LotteryUtils.maskName(item.getBetVal()));
		holder.textViews[2].setText(LotteryUtils.formatZeroDecimals(item.getBetSp()));
		holder.textViews[3].setText(item.getIsHit());
		return convertView;
	}
}
