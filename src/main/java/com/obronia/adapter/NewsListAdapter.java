/*
 * Shows article rows with a title, a shortened intro, a coloured category tag and a short date
 * taken from the creation time. Items arrive through setItems or setData and are cast to Article
 * in getView. The public colors table is shared, and OddsChartAdapter picks its bar colours from
 * it.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.data.Article;

import java.util.ArrayList;
import java.util.List;

public final class NewsListAdapter extends BaseAdapter {
    Activity activity;
    private List items;
    /**
     * OddsChartAdapter cycles through these by position modulo the array length, so their order
     * sets which colour each option gets.
     */
    public static final int[] colors = { -831463, -1024908, -1473785,
            -208370, -6898923, -13779532 };
    public static final int[] iconResIds = { R.drawable.sports_bg_01,
            R.drawable.sports_bg_02, R.drawable.sports_bg_03,
            R.drawable.sports_bg_04, R.drawable.sports_bg_05,
            R.drawable.sports_bg_06 };

    public NewsListAdapter(Activity activity) {

	this.items = new ArrayList();

	this.activity = activity;
    }

    public final void setItems(List items) {
	this.items = items;
    }

    public final void setData(List items) {
        setItems(items);
    }

    @Override
    public final int getCount() {
	return items == null ? 0 : items.size();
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
	NewsViewHolder holder;
	if (convertView == null) {
	    convertView = activity.getLayoutInflater().inflate(
		    R.layout.lineup_rank_item, null);
	    holder=new NewsViewHolder();
	    
	    holder.titleView = (TextView) convertView
			.findViewById(R.id.item_title);
	    holder.summaryView = (TextView) convertView
			.findViewById(R.id.item_summary);
	    holder.tagView = (TextView) convertView.findViewById(R.id.item_tag);
	    holder.dateView = (TextView) convertView
			.findViewById(R.id.item_date);
	    
	    convertView.setTag(holder);
	}
	else{
	    holder=(NewsViewHolder)convertView.getTag();
	}
	
	Article result = (Article) items.get(position);
	
	
	holder.titleView.setText(result.getTitle());
	String summary=result.getIntro();
	// Intros over 31 characters are cut to their first 30 plus "..."; a 31-character intro is
	// shown whole, and a 40-character one becomes 30 characters and the ellipsis.
	if(summary.length()>31){
	    summary=summary.substring(0, 30) + "...";
	}
	holder.summaryView.setText(summary);
	
	String sortName=result.getSortName();
	// An empty or null category falls back to a default whose text contains the first keyword
	// tested below, so it gets the red background.
	if (TextUtils.isEmpty(sortName)) {
	      sortName="行业资讯";
	    }

	int tagResId=R.drawable.bg_red;
	
	// Keywords are tested in order and the first match wins; a name matching none keeps the red
	// default set above.
	if(sortName.contains("行业")){
	    tagResId=R.drawable.bg_red;
	}
	else if(sortName.contains("中奖故事")){
	    tagResId=R.drawable.bg_yellow;
	}
	else if(sortName.contains("竞技彩")){
	    tagResId=R.drawable.bg_orange;
	}
	else if(sortName.contains("数字彩")){
	    tagResId=R.drawable.bg_blue;
	}
	else if(sortName.contains("技巧")){
	    tagResId=R.drawable.bg_green;
	}
	
	holder.tagView.setBackgroundResource(tagResId);
	holder.tagView.setText(sortName);
	// The first three rows (positions 0 to 2) get the unselected tag state, and later rows the
	// selected one.
	if (position<=2){
	    holder.tagView.setSelected(false);
	}else{
	    holder.tagView.setSelected(true);
	}
	
	
	// Keeps the second and third dash-separated parts of the trimmed creation time, e.g. "A-B-C"
	// becomes "B-C"; fewer than three parts give an empty date.
	String[] dateStr = result.getCreateTime().trim().split("-");
	String postDate = "";
	if (dateStr.length >= 3) {
	    postDate = dateStr[1] + "-" + dateStr[2];
	}
	holder.dateView.setText(postDate);

	return convertView;
    }
}
