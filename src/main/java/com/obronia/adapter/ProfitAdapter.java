/*
 * Binds WinnerRecord entries into profit rows showing a masked user name, money with no decimals,
 * a proportion with two decimals and a percent sign, a date-time and a prize. Callers replace the
 * list with setItems or setData, and may switch to mine mode, after which every bound row hides
 * the name column and shows the marker view.
 */
package com.obronia.adapter;

import com.obronia.cp.R;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.cp.data.WinnerRecord;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

public final class ProfitAdapter extends BaseAdapter
{
        
	List items;
	Activity activity;
	private boolean hideTitle;
	
    /**
     * One-way switch: nothing in this class sets the flag back to false.
     */
    public final void hideFirstColumn()
    {
        hideTitle = true;
    }

    public final void setItems(List wins)
    {
        items = wins;
    }

    public final void setData(List wins)
    {
        setItems(wins);
    }

    /** Shows the user's own records: the issue column gives way to the marker. */
    public final void setMineMode()
    {
        hideFirstColumn();
    }

	public ProfitAdapter(Activity activity)
	{
		items = new ArrayList();
		hideTitle=false;
		this.activity = activity;
	}

	@Override
	public final int getCount()
	{
		// A null list passed to setItems counts as zero rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int pos) {
		return null;
	}

	@Override
	public final long getItemId(int position)
	{
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ProfitViewHolder holder;
        if(convertView == null)
        {
            convertView = activity.getLayoutInflater().inflate(R.layout.profit, null);
            holder = new ProfitViewHolder(this);
            holder.issue = (TextView)convertView.findViewById(R.id.issue);
            holder.amount = (TextView)convertView.findViewById(R.id.amount);
            holder.rate = (TextView)convertView.findViewById(R.id.result);
            holder.remark = (TextView)convertView.findViewById(R.id.prize);
            // The date-time goes into the view found by the prize id, and the prize text into the
            // one found by the time id.
            holder.extra = (TextView)convertView.findViewById(R.id.time);
            holder.marker = convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else
        {
        	 holder = (ProfitViewHolder)convertView.getTag();
        }
        WinnerRecord win = (WinnerRecord)items.get(position);
        holder.issue.setText(LotteryUtils.maskName(win.getUserName()));
        holder.amount.setText(LotteryUtils.formatZeroDecimals(win.getMoney()));
        // The two-decimal text from formatTwoDecimals gets a "%" appended.
        holder.rate.setText((new StringBuilder(String.valueOf(LotteryUtils.formatTwoDecimals(win.getProportion())))).append("%").toString());
        holder.remark.setText(win.getDatetime());
        holder.extra.setText(win.getPrize());
        // Visibility changes only in mine mode; because the flag never turns off, recycled rows
        // never need it set back.
        if (hideTitle)
        {
            holder.issue.setVisibility(View.GONE);
            holder.marker.setVisibility(View.VISIBLE);
        }

		return convertView;
	}

}
