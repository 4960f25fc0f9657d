/*
 * Builds the 快3 trend chart for the current tab: the tab key chosen by the base chart decides both
 * the header and number pad placed above and below the chart, and the adapter that fills its rows.
 * The basic and sum tabs get a numbered header and a matching pad. The shape tab returns early
 * with a fixed title, so no pad is built for it.
 */
package com.obronia.cp.lotterychart.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.adapter.ChartAdapter;
import com.obronia.cp.lotterychart.adapter.HezhiAdapter;
import com.obronia.cp.lotterychart.adapter.Kuai3HaomaxingtaiAdapter;
import com.obronia.cp.lotterychart.adapter.Kuai3Jibenzoushi;
import com.obronia.cp.lotterychart.widget.ChartChooseLayout;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 快3走势: the basic trend of the dice 1-6, the sum trend 3-18 and the number shapes.
 */
public class Kuai3Fragment extends ChartFragment {

    /**
     * The tab titles also serve as the keys that tabKey is compared with, so changing one of these
     * texts changes which branch each method takes.
     */
    public static String basicTrendTab = "基本走势";
    public static String sumTab = "和值走势";
    /** The shape chart (三同号, 三不同, 二同号, 二不同); it has no number pad. */
    public static String SPECIAL_TAB = "号码形态";

    @Override
    protected void buildTopAndBottom(LayoutInflater inflater,
                                     ViewGroup topView, ViewGroup bottomView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (tabKey.equals(SPECIAL_TAB)) {
            topView.addView(inflater.inflate(R.layout.widget_chart_title_3d_basic, null), lp);
            return;
        }
        boolean sum = tabKey.equals(sumTab);
        // The header and the pad share one range: the sum tab passes first 3 and count 16, the
        // numbers 3 to 18, and the basic tab passes 1 and 6.
        topView.addView(buildNumberHead(inflater, sum ? 3 : 1, sum ? 16 : 6), lp);
        this.chooseLayout = (ChartChooseLayout) inflater.inflate(R.layout.widget_chart_choose, null);
        if (sum) {
            // Sixteen numbers over two lines: addRow puts (16 + 1) / 2 = 8 numbers on each line.
            this.chooseLayout.addRow(2, "和值", LotteryUtils.buildNumberRange(3, 18));
        } else {
            this.chooseLayout.addRow(1, "", LotteryUtils.buildNumberRange(1, 6));
        }
        bottomView.addView(this.chooseLayout, getBottomLP());
    }

    @Override
    protected ChartAdapter createChartAdapter() {
        // The sum adapter gets the same 16 values, 3 to 18, that the sum pad shows.
        if (tabKey.equals(sumTab)) {
            List<Integer> values = new ArrayList<Integer>();
            for (int i = 3; i <= 18; i++) {
                values.add(i);
            }
            return new HezhiAdapter(this, tabKey, values);
        }
        return tabKey.equals(SPECIAL_TAB) ? new Kuai3HaomaxingtaiAdapter(this, tabKey)
                : new Kuai3Jibenzoushi(this, tabKey);
    }

    /**
     * This order is the tab order, and each entry must match one of the branches above.
     */
    @Override
    public String[] getTabTitles() {
        return new String[]{basicTrendTab, sumTab, SPECIAL_TAB};
    }
}
