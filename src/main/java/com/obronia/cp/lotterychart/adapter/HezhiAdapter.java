/*
 * Supplies rows of the sum trend chart. getView inflates the sum-line row layout only when no
 * recycled view is given and keeps its holder in the view tag. It then colours the row with
 * setItemColor and passes dataPro, playType and values to the holder's fill.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

import java.util.List;

/**
 * 和值走势
 *
 */
public class HezhiAdapter extends ChartAdapter {

	
	/**
	 * Raw list taken from the constructor and passed to every fill call.
	 */
	List values;
	
	public HezhiAdapter(ChartFragment fragment, String playType, List values) {
		super(fragment, playType);
		this.values = values;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		HezhiAdapter$ViewHolder vh = null;
		if(view == null){
			vh = new HezhiAdapter$ViewHolder();
			view = fragment.getActivity().getLayoutInflater().inflate(R.layout.chart_fucai3d_sumline_item, null);
			vh.loadViews(view);
			view.setTag(vh);
		}else 
			vh = (HezhiAdapter$ViewHolder) view.getTag(); 
		
		setItemColor(view,position);
		
		vh.fill(dataPro, position, playType, values);
		
		return view;
	}

}
