/*
 * Supplies rows of the group-selection trend chart. getView inflates the row layout only when no
 * recycled view is given and keeps the holder in the view tag. It then applies setItemColor and
 * fills the row from dataPro for the current play type.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

/**
 * 组选走势
 */
public class Pailie3ZuxuanAdapter extends ChartAdapter {

	public Pailie3ZuxuanAdapter(ChartFragment fragment, String playType) {
		super(fragment, playType);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Pailie3ZuxuanAdapter$ViewHolder vh = null;
		
		if(view == null){
			vh = new Pailie3ZuxuanAdapter$ViewHolder();
			view = fragment.getActivity().getLayoutInflater().inflate(R.layout.chart_shishile_zuxuan_header, null);
			vh.loadViews(view);
			view.setTag(vh);
		}else 
			vh = (Pailie3ZuxuanAdapter$ViewHolder) view.getTag(); 
		
		setItemColor(view,position);
		vh.fill(dataPro, position, playType);		
		
		return view;
	}

	
}
