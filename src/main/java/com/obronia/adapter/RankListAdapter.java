/*
 * Provides five rows whose layout depends on layoutType. Type 0 inflates lineup_rank_item_score
 * and binds rank, name, score, odds and trend views. Type 1 inflates lineup_rank_item_name and
 * binds team rank, logo, name, rate and score views. Lookups are kept in a RankViewHolder tag, no
 * text is set, and getItem returns null.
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

public final class RankListAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Must be 0 or 1; any other value leaves convertView null and the setTag call throws
     * NullPointerException.
     */
    private int layoutType;
    private List items;

    public RankListAdapter(final Activity activity, final int layoutType) {

	this.items = new ArrayList();

	this.activity = activity;
	this.layoutType = layoutType;
    }

    @Override
    public final int getCount() {
	// The row count is fixed at five, independent of items.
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
	// The layout choice and view lookups happen only for a new view; a recycled view is returned
	// unchanged and keeps the layout picked when it was first inflated.
	if (convertView == null) {
	    RankViewHolder holder = new RankViewHolder();
	    if (layoutType == 0) {
		convertView = activity.getLayoutInflater().inflate(
			R.layout.lineup_rank_item_score, null);
	    } else if (layoutType == 1) {
		convertView = activity.getLayoutInflater().inflate(
			R.layout.lineup_rank_item_name, null);
	    }
	    
	    // Each layout has its own ids, so only the holder fields for the chosen type are filled
	    // and the others stay null.
	    if(layoutType==0){
		holder.rankView = (TextView) convertView.findViewById(R.id.rank_rank);
		holder.logoView = (TextView) convertView.findViewById(R.id.item_date);
		holder.nameView = (TextView) convertView.findViewById(R.id.rank_name);
		holder.scoreView = (TextView) convertView.findViewById(R.id.rank_score);
		holder.oddsView = (TextView) convertView.findViewById(R.id.rank_odds);
		holder.trendsView = (TextView) convertView.findViewById(R.id.rank_trends);
	    }
	    
	    if(layoutType==1){
		holder.teamRankView = (TextView) convertView.findViewById(R.id.team_rank); 
		holder.teamLogoView = (TextView) convertView.findViewById(R.id.team_logo); 
		holder.teamNameView = (TextView) convertView.findViewById(R.id.team_name); 
		holder.rateTotalView = (TextView) convertView.findViewById(R.id.team_rate_total); 
		holder.rateHostView = (TextView) convertView.findViewById(R.id.team_rate_host);
		holder.rateDrawView = (TextView) convertView.findViewById(R.id.team_rate_draw);
		holder.rateLossView = (TextView) convertView.findViewById(R.id.team_rate_loss); 
		holder.scoreTotalView = (TextView) convertView.findViewById(R.id.team_score_total); 
		holder.scoreHostView = (TextView) convertView.findViewById(R.id.team_score_host);
		holder.scoreOpponentView = (TextView) convertView.findViewById(R.id.team_score_opponent);
	    }
	    
	    convertView.setTag(holder);
	    
	} else {
	    convertView.getTag();
	}

	return convertView;
    }
}
