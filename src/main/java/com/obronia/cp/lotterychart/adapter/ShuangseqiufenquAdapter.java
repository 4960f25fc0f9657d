/*
 * List adapter for the zoned red-ball charts. It inflates chart_shuangseqiu_fenqu_item once per
 * new row, tags the holder for reuse, colors the row by position, then fills it with the adapter's
 * playType.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

/**
 * 双色球的Adapter
 * 
 * 
 */
public class ShuangseqiufenquAdapter extends ChartAdapter {

	public ShuangseqiufenquAdapter(ChartFragment fragment, String playType) {
		super(fragment, playType);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShuangseqiufenquAdapter$ViewHolder holder = null;
		if (convertView == null) {
			holder = new ShuangseqiufenquAdapter$ViewHolder();
			convertView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.chart_shuangseqiu_fenqu_item, null);
			holder.loadViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShuangseqiufenquAdapter$ViewHolder) convertView.getTag();
		}

		setItemColor(convertView, position);
		holder.fill(dataPro, position, playType);
		return convertView;
	}
}
