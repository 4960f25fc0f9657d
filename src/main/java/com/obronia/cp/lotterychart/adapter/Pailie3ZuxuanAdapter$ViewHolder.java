/*
 * Binds and fills one row of the group-selection trend chart over the range 0..9. loadViews finds
 * the issue label and ten cells with their count badges. fill maps the row to a data index and
 * builds the positions chart with trend lines while no text data exists. It then writes each
 * entry's text, background, colour and repeat badge.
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

class Pailie3ZuxuanAdapter$ViewHolder {
    /**
     * Ten cells for the ten values in the 0..9 range; cell i pairs with countTexts[i] and the
     * row's i-th entry.
     */
    TextView[] ballTexts = new TextView[10];
    TextView[] countTexts = new TextView[10];
    TextView issueText;

    Pailie3ZuxuanAdapter$ViewHolder() {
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
        this.countTexts[0] = (TextView) v.findViewById(R.id.ball_count_0);
        this.countTexts[1] = (TextView) v.findViewById(R.id.ball_count_1);
        this.countTexts[2] = (TextView) v.findViewById(R.id.ball_count_2);
        this.countTexts[3] = (TextView) v.findViewById(R.id.ball_count_3);
        this.countTexts[4] = (TextView) v.findViewById(R.id.ball_count_4);
        this.countTexts[5] = (TextView) v.findViewById(R.id.ball_count_5);
        this.countTexts[6] = (TextView) v.findViewById(R.id.ball_count_6);
        this.countTexts[7] = (TextView) v.findViewById(R.id.ball_count_7);
        this.countTexts[8] = (TextView) v.findViewById(R.id.ball_count_8);
        this.countTexts[9] = (TextView) v.findViewById(R.id.ball_count_9);
    }

    public void fill(DataPro pPro, int pPosition, String playType) {
        int position = Pailie3ZuxuanAdapter.getDataPosition(pPosition, pPro.getList().size());
        ChartData cd = pPro.getList().get(position);
        this.issueText.setText(cd.getIssue());
        // All setup happens only on the first build, so later calls leave range, counts and line
        // settings as they are.
        if (pPro.getListOftextDataList() == null) {
            pPro.setStart(0);
            pPro.setEnd(9);
            pPro.setTotalNumber(5);
            // This holder uses the two-argument form of setQianN; the other holders pass a single
            // value.
            pPro.setQianN(0, 3);
            pPro.setCanShowLine(true);
            pPro = LotteryChartBuilder.buildPositionsChart(pPro);
            // 默认显示第0条趋势线
            if (pPro.getLineIndex() == -1) {
                pPro.setLineIndex(0);
            } else {
                pPro.setLineIndex(pPro.getLineIndex());
            }
        }
        List<TextData> ltm = (List) pPro.getListOftextDataList().get(position);
        this.issueText.setText(cd.getIssue());
        int lsize = ltm.size();
        // A cell is written only if its index is under the entry count and its view is bound. Its
        // badge shows for counts of 2 or more (visibility 0) and is hidden otherwise (8): a count
        // of 2 shows "2", a count of 1 hides it.
        for (int i = 0; i < this.ballTexts.length; i++) {
            if (i < lsize) {
                TextData td = ltm.get(i);
                if (this.ballTexts[i] != null) {
                    this.ballTexts[i].setText(td.getText());
                    this.ballTexts[i].setBackgroundResource(td.getBgRes());
                    this.ballTexts[i].setTextColor(td.getTextColor());
                    if (td.getRightTopCount() >= 2) {
                        this.countTexts[i].setVisibility(0);
                        this.countTexts[i].setText(new StringBuilder(String.valueOf(td.getRightTopCount())).toString());
                    } else {
                        this.countTexts[i].setVisibility(8);
                    }
                }
            }
        }
    }
}
