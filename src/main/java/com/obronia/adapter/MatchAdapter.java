/*
 * Shows parlay bet options as tappable labels for JincaiEnsureActivity. Each bind attaches a new
 * SelectClickListener, so a recycled label acts on the bet it now shows. The mode passed in is
 * read by that listener to choose between multi and single selection.
 */
package com.obronia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.jingcaizuqiu.JincaiEnsureActivity;
import com.obronia.cp.jingcaizuqiu.parlay.ParlayBet;

import java.util.List;

public final class MatchAdapter extends BaseAdapter {
	List items;
	int mode = 1;
	private LayoutInflater inflater;
	JincaiEnsureActivity activity;
	/**
	 * Zero or less turns the greying off. Above zero, bets whose minimum group count is at most
	 * limit are drawn greyed.
	 */
	private int limit;

	public MatchAdapter(JincaiEnsureActivity activity, int mode) {
		super();
		this.inflater = activity.getLayoutInflater();
		this.activity = activity;
		this.mode = mode;
	}
	
	public final void setLimit(int limit) {
		this.limit = limit;
	}

	public final void setItems(List items) {
		this.items = items;
	}

	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		LabelViewHolder holder;
		if (convertView == null) {
			holder = new LabelViewHolder();
			convertView = inflater.inflate(R.layout.label, null);
			holder.label = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (LabelViewHolder) convertView.getTag();
		}
		// 设置内容
		final ParlayBet bet = (ParlayBet) items.get(position);

		holder.label.setText(bet.describe());

		holder.label.setOnClickListener(new SelectClickListener(this, bet));

		// 设置边框
		if (limit > 0 && bet.getMinGroup().getCount() < limit + 1) {
			// With limit 3, a count of 3 greys the label, while a count of 4 shows it normally
			// with its enabled state as the selection. The click listener stays attached in both
			// cases.
			holder.label.setBackgroundResource(R.drawable.disabled_square_button);
			holder.label.setTextColor(0xffdfc8a8);
		} else {
			holder.label.setTextColor(activity.getResources().getColor(R.color.gray3));
			holder.label.setBackgroundResource(R.drawable.checkbox_square);
			holder.label.setSelected(bet.isEnabled());
		}

		return convertView;
	}
}
