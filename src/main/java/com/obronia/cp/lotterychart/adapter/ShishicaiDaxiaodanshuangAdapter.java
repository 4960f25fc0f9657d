/*
 * Supplies rows for the big/small and odd/even table: getView reuses the recycled row's
 * ShishicaiDaxiaodanshuangViewHolder from its tag, or inflates row_recent_result_daxiaodanshuang
 * and binds a new one. It then colours the row and has the holder fill it from the inherited
 * dataPro and the play type, which the holder ignores.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

public class ShishicaiDaxiaodanshuangAdapter extends ChartAdapter
{
    public ShishicaiDaxiaodanshuangAdapter(ChartFragment chartFragment, String playType)
    {
        super(chartFragment, playType);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ShishicaiDaxiaodanshuangViewHolder holder;
        if (convertView == null)
        {
            holder = new ShishicaiDaxiaodanshuangViewHolder();
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.row_recent_result_daxiaodanshuang, null);
            holder.loadViews(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ShishicaiDaxiaodanshuangViewHolder) convertView.getTag();
        }
        setItemColor(convertView, position);
        holder.fill(dataPro, position, playType);
        return convertView;
    }

}
