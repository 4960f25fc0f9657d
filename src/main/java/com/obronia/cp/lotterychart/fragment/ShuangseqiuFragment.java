/*
 * Builds the 双色球 trend chart for the current tab. The basic tab gets its header layout and no pad.
 * Each red zone tab gets an eleven-number header and pad whose start is computed from the tab. The
 * blue tab gets sixteen numbers, coloured as back-zone picks. The same key chooses one of three
 * adapters.
 */
package com.obronia.cp.lotterychart.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.adapter.ChartAdapter;
import com.obronia.cp.lotterychart.adapter.ShuangseqiuJibenzoushi;
import com.obronia.cp.lotterychart.adapter.ShuangseqiuLanqiuAdapter;
import com.obronia.cp.lotterychart.adapter.ShuangseqiufenquAdapter;
import com.obronia.cp.lotterychart.widget.ChartChooseLayout;
import com.obronia.cp.util.LotteryUtils;

/**
 * 双色球走势: the basic trend, the three red zones (1-11, 12-22, 23-33) and the blue ball
 * (1-16). The zone titles are shared with the other zone charts (大乐透, 七乐彩).
 */
public class ShuangseqiuFragment extends ChartFragment {

    public static String basicTrendTab = "基本走势";
    public static String zone1Title = "一区";
    public static String zone2Title = "二区";
    public static String zone3Title = "三区";
    public static String blueTab = "蓝球";

    @Override
    protected void buildTopAndBottom(LayoutInflater inflater,
                                     ViewGroup topView, ViewGroup bottomView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // First number for each tab: zone two 12, zone three 23, anything else 1, which covers
        // zone one and the blue tab. The basic tab does not use it.
        int first = tabKey.equals(zone2Title) ? 12 : tabKey.equals(zone3Title) ? 23 : 1;
        if (tabKey.equals(basicTrendTab)) {
            topView.addView(inflater.inflate(R.layout.widget_chart_jibenzousi_dlt, null), lp);
        } else {
            // The blue tab gets a 16-column header starting at 1, and each red zone gets 11
            // columns, for example 23 to 33.
            topView.addView(buildNumberHead(inflater, first, tabKey.equals(blueTab) ? 16 : 11), lp);
        }

        // The basic trend has no number pad.
        if (tabKey.equals(basicTrendTab)) {
            return;
        }
        this.chooseLayout = (ChartChooseLayout) inflater.inflate(R.layout.widget_chart_choose, null);
        if (tabKey.equals(blueTab)) {
            // Turning off the front zone before the row is added makes picked blue numbers show
            // blue instead of red.
            this.chooseLayout.setQianqu(false);
            // Sixteen blue numbers over two lines, eight per line.
            this.chooseLayout.addRow(2, blueTab, LotteryUtils.buildNumberRange(1, 16));
        } else {
            // A red zone row runs from first to first + 10, eleven numbers, and is labelled with
            // the zone title.
            this.chooseLayout.addRow(1, tabKey, LotteryUtils.buildNumberRange(first, first + 10));
        }
        bottomView.addView(this.chooseLayout, getBottomLP());
    }

    @Override
    protected ChartAdapter createChartAdapter() {
        return tabKey.equals(basicTrendTab) ? new ShuangseqiuJibenzoushi(this, tabKey)
                : tabKey.equals(blueTab) ? new ShuangseqiuLanqiuAdapter(this, tabKey)
                : new ShuangseqiufenquAdapter(this, tabKey);
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{basicTrendTab, zone1Title, zone2Title, zone3Title, blueTab};
    }
}
