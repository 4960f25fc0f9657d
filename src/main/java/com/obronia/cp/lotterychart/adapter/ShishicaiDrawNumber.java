/*
 * Supplies rows for the draw-number table: getView reuses the recycled row's
 * ShishicaiDrawNumberViewHolder from its tag, or inflates row_recent_result_drawnumber and binds a
 * new one. It then has the holder fill the row from the inherited dataPro before colouring it, the
 * reverse of the order the sibling adapters use.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

public class ShishicaiDrawNumber extends ChartAdapter
{
    public ShishicaiDrawNumber(ChartFragment chartFragment, String playType)
    {
        super(chartFragment, playType);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ShishicaiDrawNumberViewHolder holder;
        if (convertView == null)
        {
            holder = new ShishicaiDrawNumberViewHolder();
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.row_recent_result_drawnumber, null);
            holder.loadViews(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ShishicaiDrawNumberViewHolder) convertView.getTag();
        }
        holder.fill(dataPro, position);
        setItemColor(convertView, position);
        return convertView;
    }

}
