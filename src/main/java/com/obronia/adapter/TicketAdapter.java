/*
 * Binds StatItem entries into winner-layout rows showing a masked name, an amount with no
 * decimals, a rate or a fixed label, and the item's label. The list is held by reference as
 * passed, and a null list counts as zero rows.
 */
package com.obronia.adapter;

import com.obronia.cp.R;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.cp.data.StatItem;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

public final class TicketAdapter extends BaseAdapter {
    
	List items;
	Activity activity;
	private boolean hideTitle;
	
	public TicketAdapter(Activity activity)
	{
		items = new ArrayList();
		hideTitle=false;
		this.activity = activity;
	}

	public final void setItems(List statItems) {
		// No copy is made, so the caller's later changes to the list show on the next redraw.
		items = statItems;
	}

	public final void setData(List statItems) {
		setItems(statItems);
	}
	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int pos) {
		return null;
	}

	@Override
	public final long getItemId(int pos) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TicketViewHolder holder;
        // The holder is stored in the view's tag, so a recycled row skips inflating and view
        // lookup.
        if (convertView == null)
        {
            convertView = activity.getLayoutInflater().inflate(R.layout.winner, null);
            holder = new TicketViewHolder(this);
            holder.issue = (TextView)convertView.findViewById(R.id.issue);
            holder.amount = (TextView)convertView.findViewById(R.id.amount);
            holder.result = (TextView)convertView.findViewById(R.id.result);
            holder.prize = (TextView)convertView.findViewById(R.id.prize);
            holder.time = (TextView)convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else
        {
            holder = (TicketViewHolder)convertView.getTag();
        }
        StatItem item = (StatItem)items.get(position);
        holder.issue.setText(LotteryUtils.maskName(item.getName()));
        holder.amount.setText(LotteryUtils.formatZeroDecimals(item.getAmount()));
        // Rates below 0.001, including zero and negatives, show the fixed text instead; e.g.
        // 0.0005 gets the text, while 0.002 goes through formatZeroDecimals.
        if (item.getRate() < 0.0010000000000000000D)
        {
            holder.result.setText("\u672A\u6267\u884C");
        } else
        {
            holder.result.setText(LotteryUtils.formatZeroDecimals(item.getRate()));
        }
        holder.prize.setText(item.getLabel());
        if (hideTitle)
            holder.issue.setVisibility(View.GONE);

		return convertView;
	}
}
