/*
 * Shows a list of RecordItem entries as numbered rows for a ListView. setItems swaps the backing
 * list. getView reuses recycled rows through an EntryViewHolder kept in the view's tag. It then
 * fills in the 1-based index, the name, an amount bucket and a month-day date.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.data.RecordItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class EntryListAdapter extends BaseAdapter {

    Activity activity;
    List items = new ArrayList();

    public EntryListAdapter(Activity activity) {
        this.activity = activity;
    }

    public final void setItems(List list) {
        this.items = list;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, boxed, rather than the RecordItem; callers must look the
        // record up in items.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final EntryViewHolder holder;
        if(convertView == null){
            holder = new EntryViewHolder();
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.activity_record_one, null);
            holder.indexText = (TextView) convertView.findViewById(R.id.tv_adapter_order_history_number_icon_num);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_adapter_record_more_programme_name);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_adapter_order_history_lottery_date);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_adapter_record_more_type);
            convertView.setTag(holder);
        } else {
            holder = (EntryViewHolder) convertView.getTag();
        }
        RecordItem item = (RecordItem) items.get(position);
        // The int addition happens before string concatenation, so position 0 shows "1" and
        // position 4 shows "5".
        holder.indexText.setText(position + 1 + "");
        holder.nameText.setText(item.getName());
        // An amount of 100 or more, e.g. 100, shows ">100". Values strictly between 0 and 100,
        // e.g. 50, show "<100". Zero or negative amounts show "0".
        if (item.getAmount() >= 100) {
            holder.statusText.setText(">100");
        } else if (item.getAmount() < 100 && item.getAmount() > 0) {
            holder.statusText.setText("<100");
        } else {
            holder.statusText.setText("0");
        }
        // The remain time is used as epoch milliseconds and formatted as month-day in the default
        // time zone, with a new formatter made for each row.
        long time = item.getRemainTime();
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        String strTime = sdf.format(date);
        holder.dateText.setText(strTime);
        return convertView;
    }

}
