/*
 * Gives five rows, each inflated from lineup_rank_header with four text views looked up once and
 * held in a HeaderViewHolder tag. No text is set on bind, so every row shows the layout's own
 * content, and getItem returns null.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.cp.R;

import java.util.ArrayList;
import java.util.List;

public final class HeaderAdapter extends BaseAdapter {
    private List items = new ArrayList();
    Activity activity;

    LayoutInflater inflater;

    public HeaderAdapter(final Activity activity) {
	inflater = activity.getLayoutInflater();
	this.activity = activity;
    }

    @Override
    public final int getCount() {
	// Fixed at five rows whatever items holds.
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
	// Lookups happen only for a newly inflated view; a recycled view comes back unchanged.
	if (convertView == null) {
	    convertView = activity.getLayoutInflater().inflate(
		    R.layout.lineup_rank_header, null);

	    HeaderViewHolder holder = new HeaderViewHolder();
	    holder.titleView = (TextView) convertView
		    .findViewById(R.id.account_hd);
	    holder.valueView = (TextView) convertView
		    .findViewById(R.id.header_value);
	    holder.labelView = (TextView) convertView
		    .findViewById(R.id.header_title);
	    holder.subValueView = (TextView) convertView
		    .findViewById(R.id.header_subvalue);
	    convertView.setTag(holder);
	} else {
	    convertView.getTag();
	}

	return convertView;
    }
}
