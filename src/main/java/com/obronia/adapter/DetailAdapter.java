/*
 * Feeds a list of records to a ListView: each position inflates or reuses one detail row and hands
 * binding to a RecordRowHolder, along with the whole list and the adapter's type string. The
 * constructor loads colours and a text size from resources into static fields, so each new
 * instance overwrites the values every other instance reads. A static helper maps a numeric
 * account kind to a label, and whether the label is used depends on the detail-list title.
 */
package com.obronia.adapter;

import com.obronia.cp.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class DetailAdapter extends BaseAdapter {
	private List items = new ArrayList();
	Context context;

	protected LayoutInflater inflater;

	String type;

	/**
	 * Platform colour defaults, replaced by resource values as soon as any instance is built.
	 */
	static int redColor = Color.RED, grayColor = Color.GRAY, blueColor = Color.BLUE;
	static float textSize = 18.0f;

	public DetailAdapter(Context context, String type) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.type = type;

		redColor = context.getResources().getColor(R.color.wine_red);
		grayColor = context.getResources().getColor(R.color.lightgray);
		blueColor = context.getResources().getColor(R.color.btn_blue);
		textSize = context.getResources().getDimension(R.dimen.text_medium);
	}

	/**
	 * Only kinds 1, 3 and 5 have labels; any other value gives an empty string.
	 */
	private static String typeName(int t) {
		switch (t) {
		case 1:
			return "现金";
		case 3:
			return "红包";
		case 5:
			return "积分";
		default:
			return "";
		}
	}

	// Account type name for a detail list title; empty for red packet and cash lists
	static String typeNameForDetail(String title, int t) {
		if (title.equals("充值明细")) {
			return typeName(t);
		} else if (title.equals("购彩明细")) {
			return typeName(t);
		} else if (title.equals("红包明细") || title.equals("现金明细")) {
			return "";
		} else if (title.equals("资金明细")) {
			return typeName(t);
		} else if (title.equals("提款明细")) {
			return typeName(t);
		}
		// Titles that match none of the known lists also get an empty string.
		return "";
	}

	/**
	 * Null becomes a fresh empty list, so getView never indexes a null list set through here.
	 */
	public final void setItems(List records) {
		if (records != null) {
			this.items = records;
		} else {
			items = new ArrayList();
		}
	}

	public final void setData(List records) {
		setItems(records);
	}

	@Override
	public final int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RecordRowHolder holder;
		// The holder is stored in the view's tag, so a recycled row skips inflating and view
		// lookup.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.detail_row, null);
			holder = new RecordRowHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RecordRowHolder) convertView.getTag();
		}

		holder.bindItem(items, position, type);

		return convertView;
	}
}
