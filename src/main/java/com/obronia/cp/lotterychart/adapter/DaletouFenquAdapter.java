/*
 * Row adapter for the front-zone split chart. It inflates the row layout once per recycled view
 * and keeps a ViewHolder in the view's tag. It then stripes the row and lets the holder fill it
 * from the shared DataPro and play type.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

public class DaletouFenquAdapter extends ChartAdapter{

		public DaletouFenquAdapter(ChartFragment fragment, String playType) {
			super(fragment, playType);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DaletouFenquAdapter$ViewHolder holder ;
			if(convertView==null){
				holder = new DaletouFenquAdapter$ViewHolder();
				convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.listitem_daletou_fenqu, null);
				holder.loadViews(convertView);
				convertView.setTag(holder);
			}else{
				holder = (DaletouFenquAdapter$ViewHolder)convertView.getTag();
			}

			setItemColor(convertView, position);
			holder.fill(dataPro, position, playType);
			return convertView;
		}
}
