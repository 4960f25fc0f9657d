/*
 * Supplies rows for the basic trend table: getView reuses the recycled row's
 * QilecaiJibenzoushiViewHolder from its tag, or inflates row_recent_result_jibenzoushi and binds a
 * new one. It then colours the row and has the holder fill it from the inherited dataPro and the
 * play type.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

public class QilecaiJibenzoushi extends ChartAdapter
{
    public QilecaiJibenzoushi(ChartFragment chartFragment, String playType)
    {
        super(chartFragment, playType);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        QilecaiJibenzoushiViewHolder holder;
        if (convertView == null)
        {
            holder = new QilecaiJibenzoushiViewHolder();
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.row_recent_result_jibenzoushi, null);
            holder.loadViews(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (QilecaiJibenzoushiViewHolder) convertView.getTag();
        }
        setItemColor(convertView, position);
        holder.fill(dataPro, position, playType);
        return convertView;
    }

}
