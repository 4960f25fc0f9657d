/*
 * Binds and fills one row of the Kuai3 basic trend chart. loadViews finds the issue, sum and
 * draw-number labels plus six cells and six count badges. fill sets the 1..6 range with three
 * numbers and builds the positions chart only for the basic-trend tab while no text data exists.
 * It adds up the drawn numbers for the sum label and copies each row entry into its cell and
 * badge.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.lotterychart.data.TextData;
import com.obronia.cp.lotterychart.fragment.Kuai3Fragment;
import com.obronia.cp.util.LotteryChartBuilder;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

class Kuai3Jibenzoushi$ViewHolder {
    /**
     * Six cells, matching the 1..6 range set in fill; each pairs by index with countTexts.
     */
    TextView ballTexts[] = new TextView[6];
    TextView countTexts[] = new TextView[6];
    TextView drawNumberText;
    TextView issueText;
    TextView sumText;

    Kuai3Jibenzoushi$ViewHolder() {
    }

    public void loadViews(View v) {
        this.issueText = (TextView) v.findViewById(R.id.issue);
        this.ballTexts[0] = (TextView) v.findViewById(R.id.ball_0);
        this.ballTexts[1] = (TextView) v.findViewById(R.id.ball_1);
        this.ballTexts[2] = (TextView) v.findViewById(R.id.ball_2);
        this.ballTexts[3] = (TextView) v.findViewById(R.id.ball_3);
        this.ballTexts[4] = (TextView) v.findViewById(R.id.ball_4);
        this.ballTexts[5] = (TextView) v.findViewById(R.id.ball_5);
        this.countTexts[0] = (TextView) v.findViewById(R.id.ball_count_0);
        this.countTexts[1] = (TextView) v.findViewById(R.id.ball_count_1);
        this.countTexts[2] = (TextView) v.findViewById(R.id.ball_count_2);
        this.countTexts[3] = (TextView) v.findViewById(R.id.ball_count_3);
        this.countTexts[4] = (TextView) v.findViewById(R.id.ball_count_4);
        this.countTexts[5] = (TextView) v.findViewById(R.id.ball_count_5);
        this.sumText = (TextView) v.findViewById(R.id.sum);
        this.drawNumberText = (TextView) v.findViewById(R.id.draw_number);
    }

    public void fill(DataPro pPro, int pPosition, String playType) {
        int position = Kuai3Jibenzoushi.getDataPosition(pPosition, pPro.getList().size());
        ChartData cd = pPro.getList().get(position);
        pPro.setStart(1);
        pPro.setEnd(6);
        pPro.setQianN(3);
        pPro.setTotalNumber(3);
        // A build happens here only for the basic-trend tab, and only while no text data exists.
        if (pPro.getListOftextDataList() == null && playType.equals(Kuai3Fragment.basicTrendTab)) {
            pPro = LotteryChartBuilder.buildPositionsChart(pPro);
        }
        // 开奖号码之和
        String[] bss = LotteryUtils.splitBetsString(cd.getDrawNumber());
        // Each split part is parsed and added, so parts "2","4","6" give 12. A part that fails to
        // parse ends the loop with the partial sum kept, so "2","x","6" gives 2.
        int sum = 0;
        try {
            for (int i = 0; i < bss.length; i++) {
                sum += Integer.valueOf(bss[i]).intValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<TextData> ltm = (List) pPro.getListOftextDataList().get(position);
        this.issueText.setText(cd.getIssue());
        this.sumText.setText(new StringBuilder(String.valueOf(sum)).toString());
        int lsize = ltm.size();
        for (int i2 = 0; i2 < this.ballTexts.length; i2++) {
            if (i2 < lsize) {
                TextData td = ltm.get(i2);
                if (this.ballTexts[i2] != null) {
                    this.ballTexts[i2].setText(td.getText());
                    // Cells whose background is not the Kuai3 ball drawable get chart_dot_trans
                    // instead of their own background. The text colour comes from the entry in
                    // both cases.
                    if (td.getBgRes() != R.drawable.kuai3_chart_ball_bg) {
                        this.ballTexts[i2].setBackgroundResource(R.drawable.chart_dot_trans);
                        this.ballTexts[i2].setTextColor(td.getTextColor());
                    } else {
                        this.ballTexts[i2].setBackgroundResource(td.getBgRes());
                        this.ballTexts[i2].setTextColor(td.getTextColor());
                    }
                    // Counts of 2 or more show the number with visibility 0; lower counts hide the
                    // badge with 8.
                    if (td.getRightTopCount() >= 2) {
                        this.countTexts[i2].setVisibility(0);
                        this.countTexts[i2].setText(new StringBuilder(String.valueOf(td.getRightTopCount())).toString());
                    } else {
                        this.countTexts[i2].setVisibility(8);
                    }
                }
            }
        }
        if (this.drawNumberText != null) {
            this.drawNumberText.setText(cd.getDrawNumber());
        }
    }
}
