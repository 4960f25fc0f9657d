/*
 * Turns chart data into list rows: getView reuses a recycled row and its PailieWeiViewHolder from
 * the tag, or inflates row_recent_result and binds a new holder. It then colours the row and has
 * the holder fill it from the inherited dataPro, the play type and qianN.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

public class PailieWeiAdapter extends ChartAdapter
{
    /**
     * Passed unchanged to every fill call.
     */
    int qianN;
    public PailieWeiAdapter(ChartFragment chartFragment, String playType, int qianN)
    {
        super(chartFragment, playType);
        this.qianN = qianN;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PailieWeiViewHolder holder;
        if (convertView == null)
        {
            holder = new PailieWeiViewHolder();
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.row_recent_result, null);
            holder.loadViews(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (PailieWeiViewHolder) convertView.getTag();
        }
        setItemColor(convertView, position);
        holder.fill(dataPro, position, playType, qianN);
        return convertView;
    }

}
