/*
 * Fills one row of a zoned chart of eight-number draws: the issue, up to ten cells, and a round
 * background on the cell that matches the eighth number. The first fill, while the shared DataPro
 * has no cell lists, rewrites every draw string, picks a range from the play type and builds the
 * cells with buildDefaultChart. Later fills reuse those cells.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.lotterychart.data.TextData;
import com.obronia.cp.lotterychart.fragment.ShuangseqiuFragment;
import com.obronia.cp.util.LotteryChartBuilder;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

class QilecaiFenquViewHolder
{
    TextView issueText;
    TextView []numberViews;

    public QilecaiFenquViewHolder()
    {
    };

    public void fill(DataPro dataPro, int position, String playType)
    {
        int pos = QilecaiFenquAdapter.getDataPosition(position, dataPro.getList().size());
        ChartData chartData = dataPro.getList().get(pos);

        // 显示彩期
        issueText.setText(chartData.getIssue());

        // 显示表格
        if (dataPro.getListOftextDataList() == null)
        {
            // Chart set-up happens once for the whole DataPro, so the zone chosen by the first
            // row's play type holds for all rows.
            dataPro.setTotalNumber(8);
            dataPro.setQianN(8);

            // Each draw's '#' becomes ',' in the shared ChartData itself, so the eighth number
            // splits like the rest, both here and in every later read.
            for (ChartData objData : dataPro.getList())
            {
                objData.setDrawNumber(objData.getDrawNumber().replace("#", ","));
            }

            // Zone one spans 1 to 10, zone two spans 11 to 20, and any other play type spans 21 to
            // 30.
            if (playType.equals(ShuangseqiuFragment.zone1Title))
            {
                dataPro.setStart(1);
                dataPro.setEnd(10);
                dataPro = LotteryChartBuilder.buildDefaultChart(dataPro);
            }
            else if (playType.equals(ShuangseqiuFragment.zone2Title))
            {
                dataPro.setStart(11);
                dataPro.setEnd(20);
                dataPro = LotteryChartBuilder.buildDefaultChart(dataPro);
            }
            else
            {
                dataPro.setStart(21);
                dataPro.setEnd(30);
                dataPro = LotteryChartBuilder.buildDefaultChart(dataPro);
            }
        }

        String[] ss = LotteryUtils.splitBetsString(chartData.getDrawNumber());
        int idx = -1; // 第8个号码，没有则为-1
        if (ss.length == 8)
        {
            // Integer.valueOf throws NumberFormatException if the eighth part is not a plain
            // integer.
            idx = Integer.valueOf(ss[7]);
        }

        // 显示表格中数字
        List<TextData> list = dataPro.getListOftextDataList().get(pos);
        int s = list.size();
        int n = numberViews.length;
        for (int i = 0; i < n; i++)
        {
            if (i < s)
            {
                TextData textData = list.get(i);
                if (numberViews[i] != null)
                {
                    numberViews[i].setText(textData.getText());
                    numberViews[i].setBackgroundResource(textData.getBgRes());
                    numberViews[i].setTextColor(textData.getTextColor());
                    // Each cell's background is set fresh just above, so the override below never
                    // lingers on a recycled view. A cell that is not already orange and whose text
                    // equals idx gets the round background; e.g. with idx 15, a plain cell reading
                    // "15" is marked. The cell text is parsed as an integer, so non-numeric cell
                    // text throws.
                    if (textData.getBgRes() != R.drawable.grid_round_shape_orange)
                    {
                        if (idx == Integer.valueOf(textData.getText()))
                        {
                            numberViews[i].setBackgroundResource(R.drawable.grid_number_bg_round);
                        }
                    }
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
