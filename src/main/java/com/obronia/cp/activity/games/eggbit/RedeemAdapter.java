/*
 * Supplies the rows of the redeem list: each LotteryResult in items becomes a row showing an egg
 * icon chosen by position, its name, description, points text, a cost label and a badge driven by
 * the flag. Rows are recycled through a ViewHolder stored as the view tag, and every bind attaches
 * a fresh RedeemItemClickListener carrying the row position. The lastClickTime field lives here so
 * all those listeners share one click window.
 */
package com.obronia.cp.activity.games.eggbit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.data.LotteryResult;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

public final class RedeemAdapter extends BaseAdapter {

    RedeemHallActivity activity;
    /**
     * Raw list of LotteryResult elements; set through setItems and read both here and by
     * RedeemItemClickListener.
     */
    List items;
    private LayoutInflater inflater;
    private String pointsText;
    /**
     * Icons for the first eight positions, with the array index matching the row position.
     */
    private Integer[] iconResIds =
            {R.drawable.coloregg1, R.drawable.coloregg2, R.drawable.coloregg3, R.drawable.coloregg4,
                    R.drawable.coloregg5, R.drawable.coloregg6, R.drawable.coloregg7, R.drawable.coloregg8};
    long lastClickTime;

    public RedeemAdapter(RedeemHallActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    public final void setItems(List items) {
        this.items = items;
    }

    public final int getCount() {
        // A null list reads as empty, so the view can be attached before any data arrives.
        return items == null ? 0 : items.size();
    }

    public final Object getItem(int position) {
        // Returns the position itself rather than the list element.
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = inflater.inflate(R.layout.item_redeemhall, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_256);
            holder.title = (TextView) convertView.findViewById(R.id.redeem_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.points = (TextView) convertView.findViewById(R.id.points_label);
            holder.description = (TextView) convertView
                    .findViewById(R.id.redeem_description);
            holder.vipBadge = (ImageView) convertView
                    .findViewById(R.id.vip_badge);
            holder.cost = (TextView) convertView.findViewById(R.id.cost);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon rules run in order and the last-row rule wins: with 10 items, rows 0 to 7 get
        // coloregg1 to coloregg8, row 8 gets coloregg8 and row 9 gets coloregg9; with 3 items, row
        // 2 gets coloregg9.
        if (position <= iconResIds.length - 1) {
            holder.icon.setImageResource(iconResIds[position]);
        }
        if (position > iconResIds.length - 1
                && position < items.size() - 1) {
            holder.icon.setImageResource(R.drawable.coloregg8);
        }
        if (position == items.size() - 1) {
            holder.icon.setImageResource(R.drawable.coloregg9);
        }
        // Any non-zero flag, the parsed "isVip" value, shows the badge; it is hidden otherwise so
        // a recycled row does not keep a badge from an earlier item.
        if (((LotteryResult) items.get(position)).getFlag() != 0) {
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            holder.vipBadge.setVisibility(View.GONE);
        }
        holder.cost.setText("需要"
                + LotteryUtils.getPrizeTypeName(((LotteryResult) items.get(position)).getType()));
        pointsText = ((LotteryResult) items.get(position)).getAmountText();
        holder.title.setText(((LotteryResult) items.get(position)).getIssue());
        holder.subtitle
                .setText(((LotteryResult) items.get(position)).getDisplay());
        holder.points.setText(pointsText);

        // A new listener per bind keeps the captured position in step with the row a recycled view
        // now shows.
        convertView.setOnClickListener(new RedeemItemClickListener(this,
                position));

        return convertView;
    }
}
