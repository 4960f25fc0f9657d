/*
 * Binds and fills one row of the Kuaileshifen zone chart. loadViews creates ten cells and finds
 * the issue label. fill builds the default chart for the front or back zone while no text data
 * exists, then copies the row's TextData into the cells.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.lotterychart.data.TextData;
import com.obronia.cp.lotterychart.fragment.KuaileshifenFragment;
import com.obronia.cp.util.LotteryChartBuilder;

import java.util.List;

class KuaileshifenfenquAdapter$ViewHolder {
    /**
     * The array is allocated in loadViews, not at declaration, so fill must not run before
     * loadViews.
     */
    TextView[] ballTexts;
    TextView issueText;

    KuaileshifenfenquAdapter$ViewHolder() {
    }

    public void loadViews(View v) {
        this.issueText = (TextView) v.findViewById(R.id.issue);
        this.ballTexts = new TextView[10];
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
    }

    public void fill(DataPro pPro, int pPosition, String playType) {
        int position = KuaileshifenfenquAdapter.getDataPosition(pPosition, pPro.getList().size());
        ChartData cd = pPro.getList().get(position);
        this.issueText.setText(cd.getIssue());
        // Range and counts are set only inside this check, so the first build fixes them. The
        // front tab covers 1..10 and the back tab 11..20: ten numbers each, matching the ten
        // cells.
        if (pPro.getListOftextDataList() == null) {
            pPro.setTotalNumber(8);
            if (playType.equals(KuaileshifenFragment.frontTenSpreadTab)) {
                pPro.setStart(1);
                pPro.setEnd(10);
                pPro.setQianN(8);
                pPro = LotteryChartBuilder.buildDefaultChart(pPro);
            } else if (playType.equals(KuaileshifenFragment.backTenSpreadTab)) {
                pPro.setQianN(8);
                pPro.setStart(11);
                pPro.setEnd(20);
                pPro = LotteryChartBuilder.buildDefaultChart(pPro);
            }
        }
        List<TextData> ltm = (List) pPro.getListOftextDataList().get(position);
        int lsize = ltm.size();
        // With fewer than ten entries, the remaining cells keep their earlier content; views not
        // found are skipped.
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
    }
}
