/*
 * Feeds a grid of ten fixed cells inflated from lineup_rank_grid, caching each cell's views in a
 * GridViewHolder tag. Binding sets no text or images. It only decides, by position, whether the
 * top divider, the bottom divider and the badge are shown.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.cp.R;

import java.util.ArrayList;
import java.util.List;

public final class GridAdapter extends BaseAdapter {
    private List items = new ArrayList();
    Activity activity;

    public GridAdapter(Activity activity) {
	this.activity = activity;
    }

    @Override
    public final int getCount() {
	// A fixed cell count; the positions 2, 4 and 9 tested in getView all fall inside it.
	return 10;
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
	GridViewHolder holder;
	if (convertView == null) {
	    convertView = activity.getLayoutInflater().inflate(
		    R.layout.lineup_rank_grid, null);
	    holder = new GridViewHolder();

	    holder.rankView = (TextView) convertView
		    .findViewById(R.id.account_hd);
	    holder.logoView = (ImageView) convertView.findViewById(R.id.team_1);
	    holder.nameView = (TextView) convertView
		    .findViewById(R.id.header_value);

	    holder.logoView = (ImageView) convertView.findViewById(R.id.logo);
	    holder.dividerTop = convertView.findViewById(R.id.divider_top);
	    holder.dividerBottom = convertView.findViewById(R.id.divider_bottom);
	    holder.scoreView = (TextView) convertView.findViewById(R.id.score);
	    holder.badgeView = (ImageView) convertView
		    .findViewById(R.id.badge_gold);
	    convertView.setTag(holder);
	} else {
	    holder = (GridViewHolder) convertView.getTag();
	}

	// All three are reset to visible first because a recycled cell may have been hidden for
	// another position; e.g. a view last bound at 9 comes back at 3 with its badge showing again.
	holder.dividerTop.setVisibility(View.VISIBLE);
	holder.dividerBottom.setVisibility(View.VISIBLE);
	holder.badgeView.setVisibility(View.VISIBLE);
	// 分割线隐藏

	if (position == 2) {
	    holder.dividerTop.setVisibility(View.INVISIBLE);
	}

	if (position == 4) {
	    holder.dividerBottom.setVisibility(View.INVISIBLE);
	}

	if (position == 9) {
	    holder.badgeView.setVisibility(View.INVISIBLE);
	}

	return convertView;
    }

}
