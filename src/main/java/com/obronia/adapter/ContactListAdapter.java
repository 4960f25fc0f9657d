/*
 * Lists SupportBank entries in one of two row styles picked by the constructor's type. Types 0 and
 * 3 show a left and right icon with tinted labels; other types show a content text. Every row also
 * shows a title and a service phone line. Views are looked up once per inflated row through
 * ContactViewHolder.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obronia.cp.R;
import com.obronia.cp.data.SupportBank;

import java.util.ArrayList;
import java.util.List;

public final class ContactListAdapter extends BaseAdapter {

    Activity activity;

    public ContactListAdapter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Drives both which group bindViews shows when a row is inflated and which fields getView
     * fills each time.
     */
    int type = 0;

    List items = new ArrayList();

    /**
     * 设置数据集合
     * 
     * @param items
     */
    public final void setItems(List items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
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
        ContactViewHolder holder;
        if (convertView == null) {
            holder = new ContactViewHolder();

            convertView = activity.getLayoutInflater().inflate(R.layout.item_supportbank1, null);
            holder.bindViews(convertView, type);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        SupportBank item = (SupportBank) items.get(position);
        holder.titleText.setText(item.getTitle());
        // Both sides are set on each branch, active or not, so a recycled row never keeps the
        // previous item's icons or label colours.
        if (type == 0 || type == 3) {
            if (item.isLeftActive()) {
                holder.iconLeft.setImageResource(R.drawable.support);
                holder.leftLabel.setTextColor(0xFF4981B0);
            } else {
                holder.iconLeft.setImageResource(R.drawable.unsupport);
                holder.leftLabel.setTextColor(0xFFB7B6B1);
            }
            if (item.isRightActive()) {
                holder.iconRight.setImageResource(R.drawable.support);
                holder.rightLabel.setTextColor(0xFF4981B0);
            } else {
                holder.iconRight.setImageResource(R.drawable.unsupport);
                holder.rightLabel.setTextColor(0xFFB7B6B1);
            }
        } else {
            // Type 1 shows the detail in a fixed colour. Any other type outside 0 and 3 shows the
            // description and keeps whatever text colour the view already had.
            if (type == 1) {
                holder.contentText.setText(item.getDetail());
                holder.contentText.setTextColor(0xFF4981B0);
            } else {
                holder.contentText.setText(item.getDescription());
            }
        }

        holder.serviceText.setText("客服电话:" + item.getServicePhone());
        return convertView;
    }
}
