/*
 * Builds the 时时彩 trend chart for the current tab. The draw-number and big/small tabs get only a
 * title row and their own adapters. The direct and group tabs share a 0 to 9 header and one
 * star-trend adapter, and differ only in the rows of the pad: one coloured, labelled row per
 * position for direct play, or a single row for group play.
 */
package com.obronia.cp.lotterychart.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.adapter.ChartAdapter;
import com.obronia.cp.lotterychart.adapter.ShishicaiDaxiaodanshuangAdapter;
import com.obronia.cp.lotterychart.adapter.ShishicaiDrawNumber;
import com.obronia.cp.lotterychart.adapter.ShishicaiSanxingErxingzoushiAdapter;
import com.obronia.cp.lotterychart.widget.ChartChooseLayout;
import com.obronia.cp.util.LotteryUtils;

/**
 * 时时彩走势: the draw numbers, the three- and two-star direct and group trends of the last
 * digits (0-9) and big/small, odd/even.
 */
public class ShishicaiFragment extends ChartFragment {

    public static String drawNumberTab = "开奖号码";
    public static String threeStarDirectTab = "三星直选";
    public static String threeStarGroupTab = "三星组选";
    public static String twoStarDirectTab = "二星直选";
    public static String twoStarGroupTab = "二星组选";
    public static String bigSmallTab = "大小单双";

    @Override
    protected void buildTopAndBottom(LayoutInflater inflater,
                                     ViewGroup topView, ViewGroup bottomView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both the draw-number tab and the big/small tab get only a title row and no pad.
        if (tabKey.equals(drawNumberTab) || tabKey.equals(bigSmallTab)) {
            topView.addView(inflater.inflate(R.layout.widget_chart_title_3d_basic, null), lp);
            return;
        }
        topView.addView(buildNumberHead(inflater, 0, 10), lp);
        this.chooseLayout = (ChartChooseLayout) inflater.inflate(R.layout.widget_chart_choose, null);
        // Direct plays pick one digit per position, group plays one row for all positions.
        if (tabKey.equals(threeStarDirectTab)) {
            // Three-star direct adds the hundreds row first in colour 0 (red), then also enters
            // the next if, so it ends with three rows.
            this.chooseLayout.setBtnRes(0);
            this.chooseLayout.addRow(1, "百", LotteryUtils.buildNumberRange(0, 9));
        }
        // Two-star direct gets only the tens and units rows, coloured orange and blue. A group tab
        // skips both and gets one unlabelled row in red, because the freshly inflated pad still
        // holds colour 0.
        if (tabKey.equals(threeStarDirectTab) || tabKey.equals(twoStarDirectTab)) {
            this.chooseLayout.setBtnRes(1);
            this.chooseLayout.addRow(1, "十", LotteryUtils.buildNumberRange(0, 9));
            this.chooseLayout.setBtnRes(2);
            this.chooseLayout.addRow(1, "个", LotteryUtils.buildNumberRange(0, 9));
        } else {
            this.chooseLayout.addRow(1, "", LotteryUtils.buildNumberRange(0, 9));
        }
        bottomView.addView(this.chooseLayout, getBottomLP());
    }

    @Override
    protected ChartAdapter createChartAdapter() {
        // Every direct and group tab shares the star-trend adapter, which receives the tab key.
        return tabKey.equals(drawNumberTab) ? new ShishicaiDrawNumber(this, tabKey)
                : tabKey.equals(bigSmallTab) ? new ShishicaiDaxiaodanshuangAdapter(this, tabKey)
                : new ShishicaiSanxingErxingzoushiAdapter(this, tabKey);
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{drawNumberTab, threeStarDirectTab, threeStarGroupTab,
                twoStarDirectTab, twoStarGroupTab, bigSmallTab};
    }
}
