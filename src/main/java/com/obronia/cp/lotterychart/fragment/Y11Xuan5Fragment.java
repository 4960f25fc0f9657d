/*
 * Builds the 11选5 trend chart for the current tab. The draw-number tab gets only a title row and
 * its own adapter. Every other tab shares the 1 to 11 header and one common adapter. Its pad has
 * as many rows as the tab has picked positions.
 */
package com.obronia.cp.lotterychart.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.adapter.ChartAdapter;
import com.obronia.cp.lotterychart.adapter.Y11Xuan5CommonAdapter;
import com.obronia.cp.lotterychart.adapter.Y11Xuan5DrawNumber;
import com.obronia.cp.lotterychart.widget.ChartChooseLayout;
import com.obronia.cp.util.LotteryUtils;

/**
 * 11选5走势: the draw numbers, the basic trend of 1-11 and the front one, two and three,
 * direct (one row per position) and group (one row).
 */
public class Y11Xuan5Fragment extends ChartFragment {

    public static String drawNumberTitle = "开奖号码";
    public static String basicTrendTitle = "基本走势";
    public static String front1Title = "前一";
    public static String front2DirectTitle = "前二直选";
    public static String front2GroupTitle = "前二组选";
    public static String front3DirectTitle = "前三直选";
    public static String front3GroupTitle = "前三组选";

    /**
     * The column header (isTop) or the row layout of the number tabs.
     */
    public static int getLayout(String tab, boolean isTop) {
        // The tab argument does not change the result: every number tab gets the same header and
        // row layout.
        return isTop ? R.layout.widget_chart_title_forzone2 : R.layout.chart_y11xuan5_item;
    }

    @Override
    protected void buildTopAndBottom(LayoutInflater inflater,
                                     ViewGroup topView, ViewGroup bottomView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (tabKey.equals(drawNumberTitle)) {
            topView.addView(inflater.inflate(R.layout.widget_chart_title_3d_basic, null), lp);
            return;
        }
        // Every tab except draw numbers shares the header 1 to 11.
        topView.addView(buildNumberHead(inflater, 1, 11), lp);
        this.chooseLayout = (ChartChooseLayout) inflater.inflate(R.layout.widget_chart_choose, null);
        // Direct tabs get one row per position, two or three. Front one, basic trend and both
        // group tabs get a single row.
        int positions = tabKey.equals(front2DirectTitle) ? 2 : tabKey.equals(front3DirectTitle) ? 3 : 1;
        String[] names = {"第一位", "第二位", "第三位"};
        for (int i = 0; i < positions; i++) {
            // Row i takes colour i, so front three direct shows red, orange and blue rows. names
            // has three entries, matching the largest positions count.
            this.chooseLayout.setBtnRes(i);
            // Labels appear only when there is more than one row, so a single row stays
            // unlabelled.
            this.chooseLayout.addRow(1, positions > 1 ? names[i] : "",
                    LotteryUtils.buildNumberRange(1, 11));
        }
        bottomView.addView(this.chooseLayout, getBottomLP());
    }

    @Override
    protected ChartAdapter createChartAdapter() {
        return tabKey.equals(drawNumberTitle) ? new Y11Xuan5DrawNumber(this, tabKey)
                : new Y11Xuan5CommonAdapter(this, tabKey);
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{drawNumberTitle, basicTrendTitle, front1Title, front2DirectTitle,
                front2GroupTitle, front3DirectTitle, front3GroupTitle};
    }
}
