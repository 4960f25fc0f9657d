/*
 * Fills one row with a draw's issue, its raw draw string, and two groups taken from the tail of a
 * five-number draw, all computed from that row's ChartData alone.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.util.LotteryUtils;

class ShishicaiDrawNumberViewHolder
{
    TextView issueText;
    TextView drawNumberText;
    TextView frontText;
    TextView backText;

    public ShishicaiDrawNumberViewHolder()
    {
    };

    public void fill(DataPro dataPro, int position)
    {
        // The list position is mapped through getDataPosition before dataPro's list is indexed.
        int pos = ShishicaiDrawNumber.getDataPosition(position, dataPro.getList().size());
        ChartData chartData = dataPro.getList().get(pos);
        // 显示彩期
        issueText.setText(chartData.getIssue());

        String[] ss = LotteryUtils.splitBetsString(chartData.getDrawNumber());
        // The draw string is shown as stored, commas included, whatever its length.
        drawNumberText.setText(chartData.getDrawNumber());

        // Example: "1,2,3,4,5" gives front "4,5" and back "3,4,5". Draws of any other length clear
        // both views.
        if (ss.length == 5)
        {
            frontText.setText(ss[3] + "," + ss[4]);
            backText.setText(ss[2] + "," + ss[3] + "," + ss[4]);
        }
        else
        {
            frontText.setText("");
            backText.setText("");
        }
    }

    public void loadViews(View convertView)
    {
        issueText = (TextView)convertView.findViewById(R.id.issue);
        drawNumberText = (TextView)convertView.findViewById(R.id.number);
        frontText = (TextView)convertView.findViewById(R.id.front);
        backText = (TextView)convertView.findViewById(R.id.back);
    }
}
