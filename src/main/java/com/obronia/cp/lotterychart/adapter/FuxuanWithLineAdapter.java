/*
 * Supplies rows of the digit trend chart with trend lines. getView inflates the row layout only
 * when no recycled view is given and keeps its holder in the view tag. It then colours the row
 * with setItemColor and has the holder fill it from dataPro for the adapter's play type.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

/**
 * 号码走势（带趋势线）
 *
 */
public class FuxuanWithLineAdapter extends ChartAdapter {

	public FuxuanWithLineAdapter(ChartFragment fragment, String playType) {
		super(fragment, playType);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		FuxuanWithLineAdapter$ViewHolder vh = null;
		if(view == null){
			vh = new FuxuanWithLineAdapter$ViewHolder();
			view = fragment.getActivity().getLayoutInflater().inflate(R.layout.chart_fucai3d_fuxuanline_item, null);
			vh.loadViews(view);
			view.setTag(vh);
		}else 
			vh = (FuxuanWithLineAdapter$ViewHolder) view.getTag(); 
		
		setItemColor(view,position);
		vh.fill(dataPro, position, playType);
		
		return view;
	}

}
