/*
 * Supplies rows of the Kuai3 number-pattern chart. getView inflates the row layout only when no
 * recycled view is given and keeps the holder in the view tag. It then applies setItemColor and
 * fills the row from dataPro for the current play type.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

/**
 * 快3号码形态
 */
public class Kuai3HaomaxingtaiAdapter extends ChartAdapter {

	public Kuai3HaomaxingtaiAdapter(ChartFragment fragment, String playType) {
		super(fragment, playType);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Kuai3HaomaxingtaiAdapter$ViewHolder vh = null;
		
		if(view == null){
			vh = new Kuai3HaomaxingtaiAdapter$ViewHolder();
			view = fragment.getActivity().getLayoutInflater().inflate(R.layout.chart_kuai3_haomaxingtai_item, null);
			vh.loadViews(view);
			view.setTag(vh);
		}else 
			vh = (Kuai3HaomaxingtaiAdapter$ViewHolder) view.getTag(); 
		
		setItemColor(view,position);
		vh.fill(dataPro, position, playType);
		
		return view;
	}

	
}
