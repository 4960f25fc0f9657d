/*
 * Supplies rows for the three-star and two-star charts: getView reuses the recycled row's
 * ShishicaiSanxingErxingzoushiViewHolder from its tag, or inflates row_recent_result_sanxingzoushi
 * and binds a new one. It then colours the row and has the holder fill it from the inherited
 * dataPro and the play type, which picks the chart.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

public class ShishicaiSanxingErxingzoushiAdapter extends ChartAdapter
{
    public ShishicaiSanxingErxingzoushiAdapter(ChartFragment chartFragment, String playType)
    {
        super(chartFragment, playType);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ShishicaiSanxingErxingzoushiViewHolder holder;
        if (convertView == null)
        {
            holder = new ShishicaiSanxingErxingzoushiViewHolder();
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.row_recent_result_sanxingzoushi, null);
            holder.loadViews(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ShishicaiSanxingErxingzoushiViewHolder) convertView.getTag();
        }
        setItemColor(convertView, position);
        holder.fill(dataPro, position, playType);
        return convertView;
    }

}
