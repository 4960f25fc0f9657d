/*
 * Lists Article entries in a reused row, showing each title and intro. The row's divider shows
 * only for articles whose hot flag is 1. The list comes through setItems or its alias setData and
 * is read by position in getView, so it must hold Article objects.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.data.Article;

import java.util.ArrayList;
import java.util.List;

public final class ChoiceAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * Starts empty, so getCount returns 0 before any list is set; a null list passed later also
	 * counts as 0.
	 */
	private List items = new ArrayList();
	
	public static final int COLORS[] = {-700396, -959629, -1211902, -77306, -6899174, -13844812}; 
	public static final int ICONS[] = {R.drawable.bullet1, R.drawable.bullet2, R.drawable.bullet3, 
		R.drawable.bullet4, R.drawable.bullet5, R.drawable.bullet6};
	public static final int BACKGROUNDS[] = {R.drawable.bullet_bg0, R.drawable.bullet_bg1, R.drawable.bullet_bg2, 
		R.drawable.bullet_bg3, R.drawable.bullet_bg4, R.drawable.bullet_bg5};
	
	public ChoiceAdapter(Activity activity) {
		super();
		this.activity = activity;
	}
	
	public final void setItems(List items) {
		this.items = items;
	}

	public final void setData(List items) {
		setItems(items);
	}
	
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ChoiceViewHolder holder;
		if (convertView == null) {
			// The inflated row is tagged with its holder, so recycled rows skip the findViewById
			// lookups.
			convertView = activity.getLayoutInflater().inflate(R.layout.choiceo_0, null);
			holder = new ChoiceViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.value = (TextView) convertView.findViewById(R.id.item_content);
			holder.divider = convertView.findViewById(R.id.split);
			convertView.setTag(holder);
		} else {
			holder = (ChoiceViewHolder) convertView.getTag();
		}
		
		Article item = (Article) items.get(position);
		holder.title.setText(item.getTitle());
		holder.value.setText(item.getIntro());
		// Visibility is set in both branches because a recycled row may still carry the previous
		// article's state.
		if (item.getIsHot() == 1) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}
		return convertView;
	}
}
