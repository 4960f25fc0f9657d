/*
 * List adapter shared by every 11-pick-5 trend play. The row layout comes from
 * Y11Xuan5Fragment.getLayout for the adapter's playType. Each row is inflated once, its holder is
 * tagged for reuse, and the row is colored by position before being filled.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.lotterychart.fragment.ChartFragment;
import com.obronia.cp.lotterychart.fragment.Y11Xuan5Fragment;

/**
 * 11选5的通用Adapter，用于走势图的展示
 * 
 * 
 */
public class Y11Xuan5CommonAdapter extends ChartAdapter {

	public Y11Xuan5CommonAdapter(ChartFragment fragment, String playType) {
		super(fragment, playType);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Y11Xuan5CommonAdapter$ViewHolder holder = null;
		if (convertView == null) {
			holder = new Y11Xuan5CommonAdapter$ViewHolder();
			// playType is fixed for the adapter's life, so every recycled row was inflated from
			// the same layout as a new one.
			convertView = fragment
					.getActivity()
					.getLayoutInflater()
					.inflate(Y11Xuan5Fragment.getLayout(playType, false), null);
			holder.loadViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Y11Xuan5CommonAdapter$ViewHolder) convertView.getTag();
		}

		setItemColor(convertView, position);
		holder.fill(dataPro, position, playType);
		return convertView;
	}
}
