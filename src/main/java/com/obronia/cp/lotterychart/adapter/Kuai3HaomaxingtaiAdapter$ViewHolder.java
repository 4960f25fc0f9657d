/*
 * Binds and fills one row of the Kuai3 number-pattern chart. loadViews finds the issue label, four
 * cells and the draw-number label. fill fixes the range to 1..6 with three numbers and builds the
 * same-number chart while no text data exists. It then writes the row's first four TextData
 * entries into the cells.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.lotterychart.data.TextData;
import com.obronia.cp.util.LotteryChartBuilder;

import java.util.List;

class Kuai3HaomaxingtaiAdapter$ViewHolder {
    TextView ballTexts[] = new TextView[4];
    TextView drawNumberText;
    TextView issueText;

    Kuai3HaomaxingtaiAdapter$ViewHolder() {
    }

    public void loadViews(View v) {
        this.issueText = (TextView) v.findViewById(R.id.issue);
        this.ballTexts[0] = (TextView) v.findViewById(R.id.ball_0);
        this.ballTexts[1] = (TextView) v.findViewById(R.id.ball_1);
        this.ballTexts[2] = (TextView) v.findViewById(R.id.ball_2);
        this.ballTexts[3] = (TextView) v.findViewById(R.id.ball_3);
        this.drawNumberText = (TextView) v.findViewById(R.id.draw_number);
    }

    public void fill(DataPro pPro, int pPosition, String playType) {
        int position = Kuai3HaomaxingtaiAdapter.getDataPosition(pPosition, pPro.getList().size());
        ChartData cd = pPro.getList().get(position);
        // These values are set on every call, before the build check.
        pPro.setStart(1);
        pPro.setEnd(6);
        pPro.setQianN(3);
        pPro.setTotalNumber(3);
        if (pPro.getListOftextDataList() == null) {
            pPro = LotteryChartBuilder.buildSameNumberChart(pPro);
        }
        List<TextData> ltm = (List) pPro.getListOftextDataList().get(position);
        this.issueText.setText(cd.getIssue());
        int lsize = ltm.size();
        // Only indexes below both 4 and the row's entry count are written.
        for (int i = 0; i < this.ballTexts.length; i++) {
            if (i < lsize) {
                TextData td = ltm.get(i);
                if (this.ballTexts[i] != null) {
                    this.ballTexts[i].setText(td.getText());
                    // This chart paints a plain colour from getBgColor instead of a drawable
                    // resource.
                    this.ballTexts[i].setBackgroundColor(td.getBgColor());
                    this.ballTexts[i].setTextColor(td.getTextColor());
                }
            }
        }
        if (this.drawNumberText != null) {
            this.drawNumberText.setText(cd.getDrawNumber());
        }
    }
}
