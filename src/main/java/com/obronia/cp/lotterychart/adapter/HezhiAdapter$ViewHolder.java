/*
 * Binds and fills one row of the sum trend chart. loadViews finds the issue label, sixteen value
 * cells and the draw-number label, and sets each found cell to text size 11. fill maps the row to
 * a data index and builds the sum chart from the given values while no text data exists. It then
 * copies each TextData entry's text, background and colour into its cell.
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

class HezhiAdapter$ViewHolder {
    TextView ballTexts[] = new TextView[16];
    TextView drawNumberText;
    TextView issueText;

    HezhiAdapter$ViewHolder() {
    }

    /**
     * values goes unchanged to buildSumChart and is read only while the chart is still unbuilt.
     */
    public void fill(DataPro pPro, int pPosition, String playType, List values) {
        int position = HezhiAdapter.getDataPosition(pPosition, pPro.getList().size());
        ChartData cd = pPro.getList().get(position);
        // setTotalNumber(3) runs on every call. Line display, line index and qianN are set only in
        // the build branch, after buildSumChart returns.
        pPro.setTotalNumber(3);
        if (pPro.getListOftextDataList() == null) {
            pPro = LotteryChartBuilder.buildSumChart(pPro, values);
            pPro.setCanShowLine(true);
            // 默认显示第0条趋势线
            if (pPro.getLineIndex() == -1) {
                pPro.setLineIndex(0);
            } else {
                pPro.setLineIndex(pPro.getLineIndex());
            }
            pPro.setQianN(1);
        }
        List<TextData> ltm = (List) pPro.getListOftextDataList().get(position);
        this.issueText.setText(cd.getIssue());
        int lsize = ltm.size();
        // Cells past the row's entry count, or whose view was not found, are skipped. With 14
        // entries, cells 14 and 15 stay as they were.
        for (int i = 0; i < this.ballTexts.length; i++) {
            if (i < lsize) {
                TextData td = ltm.get(i);
                if (this.ballTexts[i] != null) {
                    this.ballTexts[i].setText(td.getText());
                    this.ballTexts[i].setBackgroundResource(td.getBgRes());
                    this.ballTexts[i].setTextColor(td.getTextColor());
                }
            }
        }
        if (this.drawNumberText != null) {
            this.drawNumberText.setText(cd.getDrawNumber());
        }
    }

    public void loadViews(View v) {
        this.issueText = (TextView) v.findViewById(R.id.issue);
        this.ballTexts[0] = (TextView) v.findViewById(R.id.ball_0);
        this.ballTexts[1] = (TextView) v.findViewById(R.id.ball_1);
        this.ballTexts[2] = (TextView) v.findViewById(R.id.ball_2);
        this.ballTexts[3] = (TextView) v.findViewById(R.id.ball_3);
        this.ballTexts[4] = (TextView) v.findViewById(R.id.ball_4);
        this.ballTexts[5] = (TextView) v.findViewById(R.id.ball_5);
        this.ballTexts[6] = (TextView) v.findViewById(R.id.ball_6);
        this.ballTexts[7] = (TextView) v.findViewById(R.id.ball_7);
        this.ballTexts[8] = (TextView) v.findViewById(R.id.ball_8);
        this.ballTexts[9] = (TextView) v.findViewById(R.id.ball_9);
        this.ballTexts[10] = (TextView) v.findViewById(R.id.ball_10);
        this.ballTexts[11] = (TextView) v.findViewById(R.id.ball_11);
        this.ballTexts[12] = (TextView) v.findViewById(R.id.ball_12);
        this.ballTexts[13] = (TextView) v.findViewById(R.id.ball_13);
        this.ballTexts[14] = (TextView) v.findViewById(R.id.ball_14);
        this.ballTexts[15] = (TextView) v.findViewById(R.id.ball_15);
        // setTextSize(float) takes scaled pixels, so the cells follow the user's font scale; cells
        // not found in the layout are skipped.
        for (int i = 0; i < this.ballTexts.length; i++) {
            if (this.ballTexts[i] != null) {
                this.ballTexts[i].setTextSize(11.0f);
            }
        }
        this.drawNumberText = (TextView) v.findViewById(R.id.draw_number);
    }
}
