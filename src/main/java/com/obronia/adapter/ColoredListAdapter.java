/*
 * Shows article categories as rows. Each row has its category name in a colour and a marker
 * background, both cycled by position from two six-entry tables, with the article title beside
 * them. Rows are recycled through a ColoredListHolder kept in the view tag.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.data.ArticleCategory;

import java.util.ArrayList;
import java.util.List;

public final class ColoredListAdapter extends BaseAdapter {

    Activity        activity;

    public ColoredListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Both tables have six entries and are indexed by position modulo their length, so rows 0 and
     * 6 share a colour and a background.
     */
    public static final int[]   textColors  = { 0xFFF55014, 0xFFF15B73, 0xFFED8202, 0xFFFED206, 0xFF96BA1A,
            0xFF2CBEB4                 };
    public static final int[]   backgrounds = { R.drawable.sortbg1, R.drawable.sortbg2,
            R.drawable.sortbg3, R.drawable.sortbg4, R.drawable.sortbg5,
            R.drawable.sortbg6  };

    /**
     * setItems stores the caller's list as it is; a null list makes getCount report zero.
     */
    private List                items       = new ArrayList();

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
        return items == null ? 0 : items.size();
    }

    /**
     * getItem and getItemId return null and 0 for every position; items are read only inside
     * getView.
     */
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
        ColoredListHolder holder;

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_infosort, null);

            holder = new ColoredListHolder();
            holder.valueText = (TextView) convertView.findViewById(R.id.content_label);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text_20b);
            holder.marker = convertView.findViewById(R.id.marker);

            convertView.setTag(holder);
        } else {
            holder = (ColoredListHolder) convertView.getTag();
        }

        // Every element must be an ArticleCategory, or this cast throws.
        ArticleCategory item = (ArticleCategory) items.get(position);
        holder.titleText.setText(item.getSortName());
        holder.valueText.setText(item.getArtTitle());

        holder.marker.setBackgroundResource(backgrounds[position % backgrounds.length]);
        holder.titleText.setTextColor(textColors[position % textColors.length]);
        return convertView;
    }
}
