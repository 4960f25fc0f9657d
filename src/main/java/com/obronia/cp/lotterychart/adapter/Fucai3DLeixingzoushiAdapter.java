package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

/**
 * Row adapter for the 3D type-trend list. It inflates the row layout only for a new view and
 * stores the ViewHolder in the view tag for reuse. It then stripes the row and has the holder fill
 * it using the play type.
 */
public class Fucai3DLeixingzoushiAdapter extends ChartAdapter{

		public Fucai3DLeixingzoushiAdapter(ChartFragment fragment, String playType) {
			super(fragment, playType);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Fucai3DLeixingzoushiAdapter$ViewHolder holder ;
			if(convertView==null){
				holder = new Fucai3DLeixingzoushiAdapter$ViewHolder();
				convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.listitem_fucai3d_leixingzoushi, null);
				holder.loadViews(convertView);
				convertView.setTag(holder);
			}else{
				holder = (Fucai3DLeixingzoushiAdapter$ViewHolder)convertView.getTag();
			}

			setItemColor(convertView, position);
			holder.fill(dataPro, position, playType);
			return convertView;
		}
}
