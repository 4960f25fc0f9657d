/*
 * List adapter for the basic trend chart. Each row is inflated once, tagged with its holder and
 * reused. It is then colored by position and filled from the shared dataPro.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

/**
 * 基本走势的Adapter
 * 
 */
public class ShuangseqiuJibenzoushi extends ChartAdapter {

	public ShuangseqiuJibenzoushi(ChartFragment fragment, String playType) {
		super(fragment, playType);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShuangseqiuJibenzoushi$ViewHolder holder = null;
		// A recycled row already carries its holder in its tag, so inflation and view lookup
		// happen only for new rows.
		if (convertView == null) {
			holder = new ShuangseqiuJibenzoushi$ViewHolder();
			convertView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.chart_shuangseqiu_jibenzoushi_item, null);
			holder.loadViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShuangseqiuJibenzoushi$ViewHolder) convertView.getTag();
		}

		setItemColor(convertView, position);
		holder.fill(dataPro, position, playType);
		return convertView;
	}
}
