/*
 * Binds a list of SportMatch objects into rows for a JincaiEnsureActivity, each row showing host,
 * guest, three odds columns and a centre value. Every bind attaches new listeners that capture the
 * current match or position. Those listeners call toggleOption or toggleSelected, or remove from
 * items, and each such change ends with activity.loadTickets(-1). Selection, confirmed and enabled
 * state live on the SportMatch objects, so the views only mirror them.
 */
package com.obronia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.jingcaizuqiu.JincaiEnsureActivity;
import com.obronia.cp.data.SportMatch;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

public final class BetSelectAdapter extends BaseAdapter {

    JincaiEnsureActivity activity;
    LayoutInflater inflater;
    /**
     * Untyped list whose entries getView casts to SportMatch, and which BetDeleteListener removes
     * from directly; it stays null until setItems, which getCount treats as empty.
     */
    List items;
    /**
     * Chooses the odds shown: 200 uses getSheng/getPing/getFu with a grey VS, 201 uses the getRq
     * variants with the signed rate; for any other value getView sets neither the column texts nor
     * the centre text.
     */
    int mode;

    public BetSelectAdapter(JincaiEnsureActivity c, final int mode) {
	inflater = LayoutInflater.from(c);
	this.activity = c;
	this.mode = mode;
    }

    public final void toggleOption(final int index, final SportMatch match) {
	// Flips the Boolean at index in the match's own selections list, so the next bind of any row
	// for this match shows the new state.
	match.getSelections().set(index, !match.getSelections().get(index));
	
	activity.loadTickets(-1);
    }

    public final void toggleSelected(final SportMatch match) {

	match.setConfirmed(!match.isConfirmed());
	activity.loadTickets(-1);
    }

    public final void setItems(List items) {
	this.items = items;
    }

    @Override
    public final int getCount() {
	return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
	// Returns the position itself, not the match; the SportMatch has to be read from items.
	return position;
    }

    @Override
    public final long getItemId(int position) {
	return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	ListItemHolder holder;
	if (convertView == null) {
	    holder = new ListItemHolder();

	    // Inflated without a parent, so the layout params on the row's root are not applied
	    // against the list.
	    convertView = inflater.inflate(R.layout.sport_match_header_item,
		    null);

	    holder.titleText = (TextView) convertView.findViewById(R.id.item_host);
	    holder.subtitleText = (TextView) convertView.findViewById(R.id.item_guest);
	    holder.valueText = (TextView) convertView.findViewById(R.id.item_score);

	    holder.columnTexts[0] = (TextView) convertView
		    .findViewById(R.id.item_win);
	    holder.columnTexts[1] = (TextView) convertView
		    .findViewById(R.id.item_draw);
	    holder.columnTexts[2] = (TextView) convertView
		    .findViewById(R.id.item_line);

	    holder.iconView = (ImageView) convertView
		    .findViewById(R.id.img_add_ensure);
	    holder.arrowView = (ImageView) convertView
		    .findViewById(R.id.img_delete);
	    holder.lineView = convertView.findViewById(R.id.view_delete);
	    holder.bottomView = convertView.findViewById(R.id.view_left);
	    convertView.setTag(holder);
	} else {
	    holder = (ListItemHolder) convertView.getTag();
	}

	SportMatch match = (SportMatch) items.get(position);

	holder.titleText.setText(match.getHostName());
	holder.subtitleText.setText(match.getGuestName());

	// 胜 平 负 胜 平 负

	if (mode == 200) {
	    holder.columnTexts[0].setText("主胜"
		    + LotteryUtils.decimalFormat.format(match.getSheng()));
	    holder.columnTexts[1].setText("平"
		    + LotteryUtils.decimalFormat.format(match.getPing()));
	    holder.columnTexts[2].setText("主负"
		    + LotteryUtils.decimalFormat.format(match.getFu()));
	    holder.valueText.setText("VS");
	    holder.valueText.setTextColor(0xFF9F9F9F);
	}

	if (mode == 201) {
	    holder.columnTexts[0].setText("主胜"
		    + LotteryUtils.decimalFormat.format(match.getRqSheng()));
	    holder.columnTexts[1].setText("平"
		    + LotteryUtils.decimalFormat.format(match.getRqPing()));
	    holder.columnTexts[2].setText("主负"
		    + LotteryUtils.decimalFormat.format(match.getRqFu()));

	    // A positive rate is green; zero and negative rates are red, e.g. a rate of -1 shows "-1"
	    // in red.
	    int rq = match.getRate();
	    if (rq > 0) {
		holder.valueText.setTextColor(activity.getResources().getColor(
			R.color.green));
	    } else {
		holder.valueText.setTextColor(activity.getResources().getColor(
			R.color.red));
	    }

	    holder.valueText.setText(rq + "");
	}

	// Each selections entry for index 0 to 2 is unboxed here, so the list needs at least three
	// non-null Booleans.
	for (int i = 0; i < holder.columnTexts.length; i++) {
	    holder.columnTexts[i].setOnClickListener(new BetOptionClickListener(this,
		    i, match));
	    holder.columnTexts[i].setSelected(
		    match.getSelections().get(i));
	}

	// Both branches set visibility and the listener because a recycled row may carry a match with
	// the opposite enabled state.
	if(!match.isEnabled()){
	    holder.lineView.setVisibility(View.INVISIBLE);
	    holder.lineView.setOnClickListener(null);
	}else{
	    holder.lineView.setVisibility(View.VISIBLE);
	    holder.lineView.setOnClickListener(new BetToggleListener(this, match));
	}
	
	// Captures the position as of this bind; removing from items shifts later entries, which pick
	// up their new positions when rebound.
	holder.bottomView.setOnClickListener(new BetDeleteListener(this, position));
	// The confirmed flag drives the add icon's selected drawable state.
	holder.iconView.setSelected(match.isConfirmed());

	return convertView;
    }

}
