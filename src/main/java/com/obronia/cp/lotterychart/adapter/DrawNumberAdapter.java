/*
 * Row adapter that lists issues with their draw numbers. It reuses recycled views through a
 * ViewHolder kept in the tag, fills the row from the shared DataPro, then stripes it; unlike the
 * chart adapters it takes no play type.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

public class DrawNumberAdapter extends ChartAdapter {

		public DrawNumberAdapter(ChartFragment fragment) {
			super(fragment);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DrawNumberAdapter$ViewHolder holder ;
			if(convertView==null){
				holder = new DrawNumberAdapter$ViewHolder();
				convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.listitem_drawnumber, null);
				holder.loadViews(convertView);
				convertView.setTag(holder);
			}else{
				holder = (DrawNumberAdapter$ViewHolder)convertView.getTag();
			}

			holder.fill(dataPro, position);
			setItemColor( convertView, position );
			return convertView;
		}
}
