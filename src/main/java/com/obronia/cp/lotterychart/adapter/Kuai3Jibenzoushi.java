/*
 * Supplies rows of the Kuai3 basic trend chart. getView inflates the row layout only when no
 * recycled view is given and keeps the holder in the view tag. It then applies setItemColor and
 * has the holder fill the row from dataPro.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

/**
 * 快3基本走势
 */
public class Kuai3Jibenzoushi extends ChartAdapter {

	public Kuai3Jibenzoushi(ChartFragment fragment, String playType) {
		super(fragment, playType);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
	    
		Kuai3Jibenzoushi$ViewHolder vh = null;
		
		if(view == null){
			vh = new Kuai3Jibenzoushi$ViewHolder();
			view = fragment.getActivity().getLayoutInflater().inflate(R.layout.chart_kuai3_jibenzoushi_item, null);
			vh.loadViews(view);
			view.setTag(vh);
		}else 
			vh = (Kuai3Jibenzoushi$ViewHolder) view.getTag();
		
		setItemColor(view,position);
		vh.fill(dataPro, position, playType);
		
		return view;
	}

	
}
