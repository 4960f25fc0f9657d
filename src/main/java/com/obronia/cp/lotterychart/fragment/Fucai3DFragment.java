/*
 * Chart tabs for lottery 10025 (Fucai 3D): basic trend, straight and group. buildTopAndBottom adds
 * a header chosen by getLayout and fills a choose area with digit rows 0-9. createChartAdapter
 * uses Fucai3DLeixingzoushiAdapter for the basic tab and FuxuanWithLineAdapter for every other
 * key.
 */
package com.obronia.cp.lotterychart.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.adapter.ChartAdapter;
import com.obronia.cp.lotterychart.adapter.Fucai3DLeixingzoushiAdapter;
import com.obronia.cp.lotterychart.adapter.FuxuanWithLineAdapter;
import com.obronia.cp.lotterychart.widget.ChartChooseLayout;
import com.obronia.cp.util.LotteryUtils;

public class Fucai3DFragment extends ChartFragment {

    public static String straightTab = "直选";
    public static String groupTab = "组选";
    public static String basicTrendTab = "基本走势";

    /**
     * isTop chooses between a header layout and a lower layout for the same tab; this class passes
     * only true.
     */
    public static int getLayout(String tab, boolean isTop) {
        return tab
                .equals(basicTrendTab) ? (isTop ? R.layout.widget_chart_title_3d_basic
                : R.layout.widget_chart_choose_3d_basic)
                : (isTop ? R.layout.widget_chart_title_3d_sel_zh_sub
                : R.layout.widget_chart_title_3d_zh_sub);
    }

    @Override
    protected void buildTopAndBottom(LayoutInflater inflater,
                                     ViewGroup topView, ViewGroup bottomView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topView.addView(inflater.inflate(getLayout(this.tabKey, true), null),
                lp);

        this.chooseLayout = (ChartChooseLayout) inflater.inflate(R.layout.widget_chart_choose, null);
        if (this.chooseLayout != null && this.tabKey != null) {
            // The basic tab gets one unlabeled 0-9 row through the two-argument addRow. The
            // straight tab gets three rows labelled 百, 十 and 个, each preceded by setBtnRes 0, 1
            // and 2. The group tab gets a single unlabeled row.
            if (this.tabKey.equals(this.basicTrendTab)) {
                this.chooseLayout.addRow("",
                        LotteryUtils.buildNumberRange(0, 9));
            } else {
                if (this.tabKey.equals(straightTab)) {
                    this.chooseLayout.setBtnRes(0);
                    this.chooseLayout.addRow(2, "百",
                            LotteryUtils.buildNumberRange(0, 9));
                    this.chooseLayout.setBtnRes(1);
                    this.chooseLayout.addRow(2, "十",
                            LotteryUtils.buildNumberRange(0, 9));
                    this.chooseLayout.setBtnRes(2);
                    this.chooseLayout.addRow(2, "个",
                            LotteryUtils.buildNumberRange(0, 9));
                } else {
                    this.chooseLayout.addRow(2, "",
                            LotteryUtils.buildNumberRange(0, 9));
                }
            }
        }
        // Added on every tab, unlike DaletouFragment. A null tabKey still adds an empty choose
        // layout.
        bottomView.addView(this.chooseLayout, getBottomLP());
    }

    @Override
    protected ChartAdapter createChartAdapter() {
        // Both results of the inner choice are FuxuanWithLineAdapter, so any key other than the
        // basic tab gets that adapter.
        return this.tabKey
                .equals(this.basicTrendTab) ? new Fucai3DLeixingzoushiAdapter(
                this, this.tabKey)
                : this.tabKey.equals(straightTab)
                || tabKey.equals(groupTab) ? new FuxuanWithLineAdapter(
                this, this.tabKey)
                : new FuxuanWithLineAdapter(this, this.tabKey);
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{this.basicTrendTab, this.straightTab,
                this.groupTab};
    }
}
