/*
 * Caches one option row's views so OddsChartAdapter can rebind recycled rows without repeating
 * lookups; bindViews must run once on a freshly inflated row before any field is read.
 */
package com.obronia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.widget.JifenChooseItemLinearLayout;

final class ChartViewHolder {

    public final void bindViews(View v) {
	checkIcon = (ImageView) v.findViewById(R.id.img_position);
	nameView = (TextView) v.findViewById(R.id.txt_name);
	percentView = (TextView) v.findViewById(R.id.txt_percent);
	valueView = (TextView) v.findViewById(R.id.item_standings);
	chartView = (JifenChooseItemLinearLayout) v.findViewById(R.id.chart);
    }

    ImageView checkIcon;
    TextView nameView, percentView, valueView;
    JifenChooseItemLinearLayout chartView;

}
