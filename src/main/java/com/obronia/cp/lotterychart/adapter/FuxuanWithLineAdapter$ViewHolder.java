/*
 * Holds the views of one row of the digit trend chart and fills them from the shared DataPro.
 * loadViews binds the issue label, ten cells, ten count badges and the draw-number label once per
 * inflated row. fill runs for every row shown: it sets the DataPro range and counts, builds the
 * chart text data for the play type if none exists yet, and copies the row's TextData into the
 * cells.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.lotterychart.data.TextData;
import com.obronia.cp.lotterychart.fragment.Fucai3DFragment;
import com.obronia.cp.lotterychart.fragment.Kuai3Fragment;
import com.obronia.cp.util.LotteryChartBuilder;

import java.util.List;

class FuxuanWithLineAdapter$ViewHolder {
    /**
     * Cell i pairs with countTexts[i] and with the row's i-th TextData entry.
     */
    TextView ballTexts[] = new TextView[10];
    TextView countTexts[] = new TextView[10];
    TextView drawNumberText;
    TextView issueText;

    FuxuanWithLineAdapter$ViewHolder() {
    }

    /**
     * pPosition is the list row. It goes through getDataPosition with the data size, and the
     * result picks both the ChartData and the text-data entry, so the two always share one index.
     */
    public void fill(DataPro pPro, int pPosition, String playType) {
        int position = FuxuanWithLineAdapter.getDataPosition(pPosition, pPro.getList().size());
        ChartData cd = pPro.getList().get(position);
        // These four values are written on every call, before the build check. The basic-trend
        // branch then overrides the range to 1..6.
        pPro.setStart(0);
        pPro.setEnd(9);
        pPro.setQianN(3);
        pPro.setTotalNumber(3);
        // The build runs only while getListOftextDataList is null; once it is set, later calls go
        // straight to display.
        if (pPro.getListOftextDataList() == null) {
            if (playType.equals(Fucai3DFragment.straightTab)) {
                pPro.setCanShowLine(true);
                pPro = LotteryChartBuilder.buildIndexChart(pPro);
            } else if (playType.equals(Fucai3DFragment.groupTab)) {
                pPro.setCanShowLine(true);
                pPro = LotteryChartBuilder.buildPositionsChart(pPro);
                // 默认显示第0条趋势线
                if (pPro.getLineIndex() == -1) {
                    pPro.setLineIndex(0);
                } else {
                    pPro.setLineIndex(pPro.getLineIndex());
                }
            } else if (playType.equals(Kuai3Fragment.basicTrendTab)) {
                pPro.setStart(1);
                pPro.setEnd(6);
                pPro.setTotalNumber(3);
                pPro = LotteryChartBuilder.buildPositionsChart(pPro);
            }
        }
        // The entry at position is cast to this row's list of TextData.
        List<TextData> ltm = (List) pPro.getListOftextDataList().get(position);
        this.issueText.setText(cd.getIssue());
        int lsize = ltm.size();
        // A cell is updated only if it has an entry (i < lsize) and a bound view. With lsize 8,
        // cells 8 and 9 keep whatever they showed before.
        for (int i = 0; i < this.ballTexts.length; i++) {
            if (i < lsize) {
                TextData td = ltm.get(i);
                if (this.ballTexts[i] != null) {
                    this.ballTexts[i].setText(td.getText());
                    this.ballTexts[i].setBackgroundResource(td.getBgRes());
                    this.ballTexts[i].setTextColor(td.getTextColor());
                    // The badge shows only for counts of 2 or more. A count of 3 gets visibility 0
                    // (VISIBLE) and the text "3"; a count of 1 gets 8 (GONE).
                    if (td.getRightTopCount() >= 2) {
                        this.countTexts[i].setVisibility(0);
                        this.countTexts[i].setText(new StringBuilder(String.valueOf(td.getRightTopCount())).toString());
                    } else {
                        this.countTexts[i].setVisibility(8);
                    }
                }
            }
        }
        // findViewById returns null when the layout lacks the id, so this label is written only if
        // it was found.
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
        this.drawNumberText = (TextView) v.findViewById(R.id.draw_number);
    }
}
