/*
 * Builds the 快乐十分 trend chart for the current tab. The draw-number tab gets only a title row and
 * its own adapter. Each spread tab gets a ten-number header and pad whose first number depends on
 * the tab, and the spread adapter receives the tab key.
 */
package com.obronia.cp.lotterychart.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.adapter.ChartAdapter;
import com.obronia.cp.lotterychart.adapter.DrawNumberAdapter;
import com.obronia.cp.lotterychart.adapter.KuaileshifenfenquAdapter;
import com.obronia.cp.lotterychart.widget.ChartChooseLayout;
import com.obronia.cp.util.LotteryUtils;

/**
 * 快乐十分走势: the draw numbers and the spread of the front ten (1-10) and back ten (11-20);
 * the picks of both spreads make one row of 20 numbers.
 */
public class KuaileshifenFragment extends ChartFragment {

    public static String drawNumberTab = "开奖号码";
    public static String frontTenSpreadTab = "前十分布";
    public static String backTenSpreadTab = "后十分布";

    @Override
    protected void buildTopAndBottom(LayoutInflater inflater,
                                     ViewGroup topView, ViewGroup bottomView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The draw-number tab shows only a title row and leaves the pad unbuilt.
        if (tabKey.equals(drawNumberTab)) {
            topView.addView(inflater.inflate(R.layout.widget_chart_title_3d_basic, null), lp);
            return;
        }
        // Any tab other than the front ten is treated as the back ten: first 11 gives a header and
        // a pad running from 11 to 20 (first + 9 = 20).
        int first = tabKey.equals(frontTenSpreadTab) ? 1 : 11;
        topView.addView(buildNumberHead(inflater, first, 10), lp);
        this.chooseLayout = (ChartChooseLayout) inflater.inflate(R.layout.widget_chart_choose, null);
        this.chooseLayout.addRow(1, "", LotteryUtils.buildNumberRange(first, first + 9));
        bottomView.addView(this.chooseLayout, getBottomLP());
    }

    @Override
    protected ChartAdapter createChartAdapter() {
        // The spread adapter receives the tab key, and the draw-number adapter is built without
        // one.
        return tabKey.equals(drawNumberTab) ? new DrawNumberAdapter(this)
                : new KuaileshifenfenquAdapter(this, tabKey);
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{drawNumberTab, frontTenSpreadTab, backTenSpreadTab};
    }
}
