/*
 * Fills one row of a digit chart: the issue, then up to ten cells taken from cell lists held in a
 * DataPro that all rows share. The first fill, while those lists are null, sets the chart up and
 * builds them with LotteryChartBuilder.buildIndexChart. Every later fill only reads them.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.lotterychart.data.TextData;
import com.obronia.cp.util.LotteryChartBuilder;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

class PailieWeiViewHolder
{
    TextView issueText;
    TextView []numberViews;

    public PailieWeiViewHolder()
    {
    };

    public void fill(DataPro dataPro, int position, String playType, int qianN)
    {
        // The same index selects both the ChartData and its row of cells.
        int pos = PailieWeiAdapter.getDataPosition(position, dataPro.getList().size());
        ChartData chartData = dataPro.getList().get(pos);

        // 显示彩期
        issueText.setText(chartData.getIssue());

        // 显示表格
        if (dataPro.getListOftextDataList() == null)
        {
            String[] ss = LotteryUtils.splitBetsString(chartData.getDrawNumber());
            // The count of numbers comes from whichever draw is filled first; e.g. a draw that
            // splits into five parts sets it to 5 for the whole chart.
            dataPro.setTotalNumber(ss.length);
            dataPro.setQianN(qianN, 1);

            dataPro.setStart(0);
            dataPro.setEnd(9);
            dataPro = LotteryChartBuilder.buildIndexChart(dataPro);

            dataPro.setCanShowLine(true);
            // A line index of -1 becomes 0; any other value is written back unchanged.
            if (dataPro.getLineIndex() == -1)
            {
                dataPro.setLineIndex(0);
            }
            else
                dataPro.setLineIndex(dataPro.getLineIndex());
        }

        // 显示表格中数字
        List<TextData> list = dataPro.getListOftextDataList().get(pos);
        // Only the first min(s, n) of the ten views are set; with seven cells, views 7 to 9 keep
        // whatever a recycled row last showed.
        int s = list.size();
        int n = numberViews.length;
        for (int i = 0; i < n; i++)
        {
            if (i < s)
            {
                TextData textData = list.get(i);
                // findViewById yields null for an id the inflated layout lacks, so such cells are
                // skipped.
                if (numberViews[i] != null)
                {
                    numberViews[i].setText(textData.getText());
                    numberViews[i].setBackgroundResource(textData.getBgRes());
                    numberViews[i].setTextColor(textData.getTextColor());
                }
            }
        }
    }

    public void loadViews(View convertView)
    {
        issueText = (TextView)convertView.findViewById(R.id.issue);
        numberViews = new TextView[10];
        numberViews[0] = (TextView) convertView.findViewById(R.id.number1);
        numberViews[1] = (TextView) convertView.findViewById(R.id.number2);
        numberViews[2] = (TextView) convertView.findViewById(R.id.number3);
        numberViews[3] = (TextView) convertView.findViewById(R.id.number4);
        numberViews[4] = (TextView) convertView.findViewById(R.id.number1_bottom);
        numberViews[5] = (TextView) convertView.findViewById(R.id.number2_bottom);
        numberViews[6] = (TextView) convertView.findViewById(R.id.number3_bottom);
        numberViews[7] = (TextView) convertView.findViewById(R.id.number4_bottom);
        numberViews[8] = (TextView) convertView.findViewById(R.id.number5_bottom);
        numberViews[9] = (TextView) convertView.findViewById(R.id.number6_bottom);
    }
}
