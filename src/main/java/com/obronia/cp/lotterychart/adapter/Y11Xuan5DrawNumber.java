/*
 * List adapter for the 11-pick-5 draw list. Each row is inflated from chart_drawnum_item once and
 * its holder reused. The row is filled from dataPro and then colored by position; no playType is
 * passed to fill.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

/**
 * 11选5的开奖号码的Adapter
 * 
 * 
 */
public class Y11Xuan5DrawNumber extends ChartAdapter {

	public Y11Xuan5DrawNumber(ChartFragment fragment, String playType) {
		super(fragment, playType);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Y11Xuan5DrawNumber$ViewHolder holder = null;
		if (convertView == null) {
			holder = new Y11Xuan5DrawNumber$ViewHolder();
			convertView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.chart_drawnum_item, null);
			holder.loadViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Y11Xuan5DrawNumber$ViewHolder) convertView.getTag();
		}

		// Unlike the trend adapters, this one fills the row before coloring it.
		holder.fill(dataPro, position);
		setItemColor(convertView, position);
		return convertView;
	}
}
