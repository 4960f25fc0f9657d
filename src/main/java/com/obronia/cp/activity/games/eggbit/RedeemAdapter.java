package com.obronia.cp.activity.games.eggbit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.cp.data.LotteryResult;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

public final class RedeemAdapter extends BaseAdapter {

    RedeemHallActivity activity;
    List items;
    private LayoutInflater inflater;
    private String pointsText;
    /**
     * These are icons for the first eight rows, by position; later rows reuse the last of them,
     * and the final row gets its own icon.
     */
    private Integer[] iconResIds =
            {2130837770, 2130837771, 2130837772, 2130837773,
                    2130837774, 2130837775, 2130837776, 2130837777};
    /**
     * This is shared by every row, so the 600 ms click throttle covers the whole list, not each
     * item.
     */
    long lastClickTime;

    public RedeemAdapter(RedeemHallActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    public final void setItems(List items) {
        this.items = items;
    }

    public final int getCount() {
        // An adapter with no list set shows zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * This returns the position itself, not the item; the click listener reads items directly.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = inflater.inflate(2130903202, null);
            holder.icon = (ImageView) convertView.findViewById(2131100246);
            holder.title = (TextView) convertView.findViewById(2131100247);
            holder.subtitle = (TextView) convertView.findViewById(2131099965);
            holder.points = (TextView) convertView.findViewById(2131100015);
            holder.description = (TextView) convertView
                    .findViewById(2131100249);
            holder.vipBadge = (ImageView) convertView
                    .findViewById(2131100245);
            holder.cost = (TextView) convertView.findViewById(2131100248);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Icon rules apply in order. With 10 items, positions 0-7 take their own icons, 8 takes
        // the last one, and 9 the final-row icon. With 5 items, position 4 is overwritten by the
        // final-row icon.
        if (position <= iconResIds.length - 1) {
            holder.icon.setImageResource(iconResIds[position]);
        }
        if (position > iconResIds.length - 1
                && position < items.size() - 1) {
            holder.icon.setImageResource(2130837777);
        }
        if (position == items.size() - 1) {
            holder.icon.setImageResource(2130837778);
        }
        // A nonzero flag shows the badge; visibility is set both ways because rows are recycled.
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

        // A fresh listener is made on each bind so a recycled row opens the item at its current
        // position.
        convertView.setOnClickListener(new RedeemItemClickListener(this,
                position));

        return convertView;
    }
}
