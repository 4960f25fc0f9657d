/*
 * Supplies rows of the Kuaileshifen zone chart. getView inflates the row layout only when no
 * recycled view is given and keeps the holder in the view tag. It then colours the row with
 * setItemColor and fills it from dataPro for the front or back zone tab.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

/**
 * 快乐十分分区走势
 *
 */
public class KuaileshifenfenquAdapter extends ChartAdapter {

	public KuaileshifenfenquAdapter(ChartFragment fragment, String playType) {
		super(fragment, playType);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		KuaileshifenfenquAdapter$ViewHolder vh = null;
		if(view == null){
			vh = new KuaileshifenfenquAdapter$ViewHolder();
			view = fragment.getActivity().getLayoutInflater().inflate(R.layout.chart_kuaileshifen_longhu_item, null);
			vh.loadViews(view);
			view.setTag(vh);
		}else 
			vh = (KuaileshifenfenquAdapter$ViewHolder) view.getTag(); 
		
		setItemColor(view,position);
		vh.fill(dataPro, position, playType);
		
		return view;
	}

	
}
