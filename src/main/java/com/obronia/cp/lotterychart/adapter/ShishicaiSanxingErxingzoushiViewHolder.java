/*
 * Fills one row of the three-star or two-star chart: the issue and up to ten cells, each with a
 * right-top view for counts of two or more. The first fill, while the shared DataPro has no cell
 * lists, chooses the chart from the play type and builds the lists with LotteryChartBuilder; every
 * later fill only reads them. Because set-up happens once, the play type of the first row filled
 * decides the chart for all rows.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.lotterychart.data.TextData;
import com.obronia.cp.lotterychart.fragment.ShishicaiFragment;
import com.obronia.cp.util.LotteryChartBuilder;

import java.util.List;

class ShishicaiSanxingErxingzoushiViewHolder
{
    TextView issueText;
    TextView drawNumberText;

    /**
     * numberViews[i] and rightTopViews[i] belong to the same cell; loadViews fills both arrays.
     */
    TextView numberViews[] = new TextView[10];
    TextView rightTopViews[] = new TextView[10];

    public ShishicaiSanxingErxingzoushiViewHolder()
    {
    };

    public void fill(DataPro dataPro, int position, String playType)
    {
        int pos = ShishicaiSanxingErxingzoushiAdapter.getDataPosition(position, dataPro.getList().size());
        ChartData chartData = dataPro.getList().get(pos);

        // 显示表格
        dataPro.setStart(0);
        dataPro.setEnd(9);

        // Start 0 and end 9 are written on every fill, before this check, so they are in place for
        // the single build below.
        if (dataPro.getListOftextDataList() == null)
        {
            // The direct tabs build with buildIndexChart and the group tabs with
            // buildPositionsChart. The three-star tabs pass qianN(2, 3) and the two-star tabs pass
            // qianN(3, 2). A play type that matches none of the four builds nothing and leaves the
            // cell lists null for the lookup below.
            if (playType.equals(ShishicaiFragment.threeStarDirectTab))
            {
                dataPro.setCanShowLine(true);
                dataPro.setQianN(2, 3);
                dataPro.setTotalNumber(5);
                dataPro = LotteryChartBuilder.buildIndexChart(dataPro);
            }
            else if (playType.equals(ShishicaiFragment.twoStarDirectTab))
            {
                dataPro.setCanShowLine(true);
                dataPro.setTotalNumber(5);
                dataPro.setQianN(3, 2);
                dataPro.setTotalNumber(5);
                dataPro = LotteryChartBuilder.buildIndexChart(dataPro);
            }
            else if (playType.equals(ShishicaiFragment.threeStarGroupTab))
            {
                dataPro.setCanShowLine(true);
                dataPro.setTotalNumber(5);
                dataPro.setQianN(2, 3);
                dataPro.setTotalNumber(5);
                dataPro = LotteryChartBuilder.buildPositionsChart(dataPro);

                // Only the group tabs touch the line index: -1 becomes 0, and any other value is
                // written back unchanged.
                if (dataPro.getLineIndex() == -1)
                {
                    dataPro.setLineIndex(0);
                }
                else
                    dataPro.setLineIndex(dataPro.getLineIndex());
            }
            else if (playType.equals(ShishicaiFragment.twoStarGroupTab))
            {
                dataPro.setCanShowLine(true);
                dataPro.setTotalNumber(5);
                dataPro.setQianN(3, 2);
                dataPro.setTotalNumber(5);
                dataPro = LotteryChartBuilder.buildPositionsChart(dataPro);

                if (dataPro.getLineIndex() == -1)
                {
                    dataPro.setLineIndex(0);
                }
                else
                    dataPro.setLineIndex(dataPro.getLineIndex());
            }
        }

        // The same pos selects both the ChartData and its row of cells.
        List<TextData> list = dataPro.getListOftextDataList().get(pos);
        // 显示彩期
        issueText.setText(chartData.getIssue());

        int s = list.size();
        int n = numberViews.length;
        // Only the first min(s, n) cells are set; views past the list size keep whatever a
        // recycled row last showed, right-top view included.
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

                    // E.g. a right-top count of 2 shows that view reading "2", while a count of 1
                    // or 0 hides it with GONE so it takes no space.
                    if (textData.getRightTopCount() >= 2)
                    {
                        rightTopViews[i].setVisibility(View.VISIBLE);
                        rightTopViews[i].setText(textData.getRightTopCount() + "");
                    }
                    else
                        rightTopViews[i].setVisibility(View.GONE);
                }
            }
        }
    }

    public void loadViews(View convertView)
    {
        issueText = (TextView)convertView.findViewById(R.id.issue);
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

        rightTopViews[0] = (TextView) convertView.findViewById(R.id.number1_right_top);
        rightTopViews[1] = (TextView) convertView.findViewById(R.id.number2_right_top);
        rightTopViews[2] = (TextView) convertView.findViewById(R.id.number3_right_top);
        rightTopViews[3] = (TextView) convertView.findViewById(R.id.number4_right_top);
        rightTopViews[4] = (TextView) convertView.findViewById(R.id.number5_right_top);
        rightTopViews[5] = (TextView) convertView.findViewById(R.id.number6_right_top);
        rightTopViews[6] = (TextView) convertView.findViewById(R.id.number7_right_top);
        rightTopViews[7] = (TextView) convertView.findViewById(R.id.number8_right_top);
        rightTopViews[8] = (TextView) convertView.findViewById(R.id.number9_right_top);
        // The right-top view at index 9 uses the number0_right_top id, while index 9 of
        // numberViews uses number6_bottom.
        rightTopViews[9] = (TextView) convertView.findViewById(R.id.number0_right_top);

        drawNumberText = (TextView)convertView.findViewById(R.id.number);
    }
}
