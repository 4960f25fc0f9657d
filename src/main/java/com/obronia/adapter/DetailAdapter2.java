/*
 * Supplies a fixed five rows, each inflated from lineup_rank_item_detail with its seven text views
 * looked up once and kept in a DetailViewHolder tag. No text is set on bind, so each row shows
 * what the layout itself defines, and getItem and getItemId return null and 0.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.cp.R;

import java.util.ArrayList;
import java.util.List;

public final class DetailAdapter2 extends BaseAdapter {
    private List items = new ArrayList();
    Activity activity;

    public DetailAdapter2(final Activity activity) {
	this.activity=activity;
    }

    @Override
    public final int getCount() {
	// The row count is constant and does not depend on items.
	return 5;
    }

    @Override
    public final Object getItem(int position) {
	return null;
    }

    @Override
    public final long getItemId(int position) {
	return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	// Lookups happen only when a view is first inflated; a recycled view is returned as it is.
	if (convertView == null) {
	    convertView = activity.getLayoutInflater().inflate(
		    R.layout.lineup_rank_item_detail, null);
	    DetailViewHolder holder = new DetailViewHolder();
	    
	    holder.rankView = (TextView) convertView
			.findViewById(R.id.standing_rank);
	    holder.nameView = (TextView) convertView
			.findViewById(R.id.standing_team);
	    holder.scoreView = (TextView) convertView
			.findViewById(R.id.standing_points);
	    holder.oddsView = (TextView) convertView
			.findViewById(R.id.standing_wins);
	    holder.drawView = (TextView) convertView
			.findViewById(R.id.standing_draw);
	    holder.lossView = (TextView) convertView
			.findViewById(R.id.standing_loses);
	    holder.totalView = (TextView) convertView
			.findViewById(R.id.standing_total);

	    convertView.setTag(holder);
	} else {
	    convertView.getTag();
	}

	return convertView;
    }
}
