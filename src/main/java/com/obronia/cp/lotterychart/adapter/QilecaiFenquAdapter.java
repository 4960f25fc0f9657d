/*
 * Supplies rows for a zone chart: getView reuses the recycled row's QilecaiFenquViewHolder from
 * its tag, or inflates row_recent_result and binds a new one. It then colours the row and lets the
 * holder fill it from the inherited dataPro and the play type, which picks the zone.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

public class QilecaiFenquAdapter extends ChartAdapter
{
    public QilecaiFenquAdapter(ChartFragment chartFragment, String playType)
    {
        super(chartFragment, playType);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        QilecaiFenquViewHolder holder;
        if (convertView == null)
        {
            holder = new QilecaiFenquViewHolder();
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.row_recent_result, null);
            holder.loadViews(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (QilecaiFenquViewHolder) convertView.getTag();
        }
        setItemColor(convertView, position);
        holder.fill(dataPro, position, playType);
        return convertView;
    }

}
