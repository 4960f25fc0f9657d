/*
 * Builds the 七乐彩 trend chart and uses the zone titles of ShuangseqiuFragment as its own tab keys.
 * The basic tab gets the basic-trend header layout and no pad. A zone tab gets a ten-number header
 * and pad whose start depends on the zone, and the same key chooses the zone adapter.
 */
package com.obronia.cp.lotterychart.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.adapter.ChartAdapter;
import com.obronia.cp.lotterychart.adapter.QilecaiFenquAdapter;
import com.obronia.cp.lotterychart.adapter.QilecaiJibenzoushi;
import com.obronia.cp.lotterychart.widget.ChartChooseLayout;
import com.obronia.cp.util.LotteryUtils;

/**
 * 七乐彩走势: the basic trend and the three zones 1-10, 11-20, 21-30.
 */
public class QilecaiFragment extends ChartFragment {

    public static String basicTrendTab = "基本走势";

    @Override
    protected void buildTopAndBottom(LayoutInflater inflater,
                                     ViewGroup topView, ViewGroup bottomView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (tabKey.equals(basicTrendTab)) {
            topView.addView(inflater.inflate(R.layout.widget_chart_jibenzousi_dlt, null), lp);
            return;
        }
        // Zone one starts at 1, zone two at 11 and any other tab at 21, so the third zone spans 21
        // to 30 (first + 9).
        int first = tabKey.equals(ShuangseqiuFragment.zone1Title) ? 1
                : tabKey.equals(ShuangseqiuFragment.zone2Title) ? 11 : 21;
        topView.addView(buildNumberHead(inflater, first, 10), lp);
        this.chooseLayout = (ChartChooseLayout) inflater.inflate(R.layout.widget_chart_choose, null);
        // The row is labelled with the zone title itself, for example 二区.
        this.chooseLayout.addRow(1, tabKey, LotteryUtils.buildNumberRange(first, first + 9));
        bottomView.addView(this.chooseLayout, getBottomLP());
    }

    @Override
    protected ChartAdapter createChartAdapter() {
        return tabKey.equals(basicTrendTab) ? new QilecaiJibenzoushi(this, tabKey)
                : new QilecaiFenquAdapter(this, tabKey);
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{basicTrendTab, ShuangseqiuFragment.zone1Title,
                ShuangseqiuFragment.zone2Title, ShuangseqiuFragment.zone3Title};
    }
}
