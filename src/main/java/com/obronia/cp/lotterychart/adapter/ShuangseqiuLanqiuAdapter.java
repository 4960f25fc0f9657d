/*
 * List adapter for the blue-ball trend chart. It follows the same pattern: inflate once, tag the
 * holder, reuse it, color the row by position, then fill it from dataPro and playType.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

/**
 * 蓝球的Adapter
 * 
 * 
 */
public class ShuangseqiuLanqiuAdapter extends ChartAdapter {

	public ShuangseqiuLanqiuAdapter(ChartFragment fragment, String playType) {
		super(fragment, playType);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShuangseqiuLanqiuAdapter$ViewHolder holder = null;
		// Only a new row is inflated from chart_shuangseqiu_lanqiu_item. A recycled row returns
		// its holder from the tag.
		if (convertView == null) {
			holder = new ShuangseqiuLanqiuAdapter$ViewHolder();
			convertView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.chart_shuangseqiu_lanqiu_item, null);
			holder.loadViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShuangseqiuLanqiuAdapter$ViewHolder) convertView.getTag();
		}

		setItemColor(convertView, position);
		holder.fill(dataPro, position, playType);
		return convertView;
	}
}
