/*
 * Chart tabs for lottery 10026 (Daletou), with five tabs: basic trend, three front zones and a
 * back zone. tabKey picks the header layout, the header numbers, the choose row and the adapter.
 * The zones cover 1-12, 13-24 and 25-35 in the choose rows, and the back zone 1-12.
 */
package com.obronia.cp.lotterychart.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.adapter.ChartAdapter;
import com.obronia.cp.lotterychart.adapter.DaletouFenquAdapter;
import com.obronia.cp.lotterychart.adapter.DaletouHouquAdapter;
import com.obronia.cp.lotterychart.adapter.ShuangseqiuJibenzoushi;
import com.obronia.cp.lotterychart.widget.ChartChooseLayout;
import com.obronia.cp.util.LotteryUtils;

public class DaletouFragment extends ChartFragment {

    public static String zone1Tab = "一区";
    public static String zone2Tab = "二区";
    public static String zone3Tab = "三区";
    public static String backZoneTab = "后区";
    public static String basicTrendTab = "基本走势";

    /**
     * The basic tab and the back zone have their own layouts, zone 3 uses forzone, and zone 1,
     * zone 2 and any other key fall through to forzone2.
     */
    public static int getHeadLayout(String tabKey) {
        if (tabKey.equals(basicTrendTab))
            return R.layout.widget_chart_jibenzousi_dlt;

        return tabKey.equals(backZoneTab) ? R.layout.widget_chart_title_houqu
                : tabKey.equals(zone3Tab) ? R.layout.widget_chart_title_forzone
                : R.layout.widget_chart_title_forzone2;
    }

    @Override
    protected void buildTopAndBottom(LayoutInflater inflater,
                                     ViewGroup topView, ViewGroup bottomView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        View tv = inflater.inflate(getHeadLayout(this.tabKey), null);

        // 设置 后区标题号码
        if (tabKey.equals(backZoneTab)) {
            TextView[] tvs = new TextView[12];

            tvs[0] = (TextView) tv.findViewById(R.id.tv1);
            tvs[1] = (TextView) tv.findViewById(R.id.tv2);
            tvs[2] = (TextView) tv.findViewById(R.id.tv3);
            tvs[3] = (TextView) tv.findViewById(R.id.tv4);

            tvs[4] = (TextView) tv.findViewById(R.id.tv5);
            tvs[5] = (TextView) tv.findViewById(R.id.tv6);
            tvs[6] = (TextView) tv.findViewById(R.id.tv7);
            tvs[7] = (TextView) tv.findViewById(R.id.tv8);

            tvs[8] = (TextView) tv.findViewById(R.id.tv9);
            tvs[9] = (TextView) tv.findViewById(R.id.tv10);
            tvs[10] = (TextView) tv.findViewById(R.id.tv11);
            tvs[11] = (TextView) tv.findViewById(R.id.tv12);

            int j = 1;
            for (int i = 0; i < tvs.length; i++) {
                tvs[i].setText(j + "");
                tvs[i].setTextSize(12);
                j++;
            }

        } else if (!tabKey.equals(DaletouFragment.basicTrendTab)) {

            TextView[] tvs = new TextView[12];
            tvs[0] = (TextView) tv.findViewById(R.id.tv1);
            tvs[1] = (TextView) tv.findViewById(R.id.tv2);
            tvs[2] = (TextView) tv.findViewById(R.id.tv3);
            tvs[3] = (TextView) tv.findViewById(R.id.tv4);

            tvs[4] = (TextView) tv.findViewById(R.id.tv5);
            tvs[5] = (TextView) tv.findViewById(R.id.tv6);
            tvs[6] = (TextView) tv.findViewById(R.id.tv7);
            tvs[7] = (TextView) tv.findViewById(R.id.tv8);

            tvs[8] = (TextView) tv.findViewById(R.id.tv9);
            tvs[9] = (TextView) tv.findViewById(R.id.tv10);
            tvs[10] = (TextView) tv.findViewById(R.id.tv11);
            tvs[11] = (TextView) tv.findViewById(R.id.tv12);

            // Start number per zone: zone 2 gives 13 and zone 3 gives 25; any other non-basic key
            // starts at 1. For zone 3, tv1 reads 25 and each next cell adds one. Cells absent from
            // the layout are skipped.
            int j = tabKey.equals(zone2Tab) ? 13 : 1;
            j = tabKey.equals(zone3Tab) ? 25 : j;
            for (int i = 0; i < tvs.length; i++) {
                if (tvs[i] != null)
                    tvs[i].setText((j + i) + "");
            }
        }

        topView.addView(tv, lp);

        // Inflated for every tab but added to the bottom area only for the non-basic tabs, so the
        // basic tab gets no choose row.
        this.chooseLayout = (ChartChooseLayout) inflater.inflate(R.layout.widget_chart_choose, null);

        if (this.chooseLayout != null && this.tabKey != null
                && !this.tabKey.equals(this.basicTrendTab)) {
            if (this.tabKey.equals(this.zone1Tab)) {
                this.chooseLayout.addRow(2, "一区",
                        LotteryUtils.buildNumberRange(1, 12));
            } else if (this.tabKey.equals(this.zone2Tab)) {
                this.chooseLayout.addRow(2, "二区",
                        LotteryUtils.buildNumberRange(13, 24));
            } else if (tabKey.equals(zone3Tab)) {
                this.chooseLayout.addRow(2, "三区",
                        LotteryUtils.buildNumberRange(25, 35));
            } else if (this.tabKey.equals(this.backZoneTab)) {
                // The back-zone flag is set on chooseLayout before its row is added; the front
                // zones leave it untouched.
                this.chooseLayout.setQianqu(false);
                this.chooseLayout.addRow(2, "后区",
                        LotteryUtils.buildNumberRange(1, 12));
            }
            bottomView.addView(this.chooseLayout, getBottomLP());
        }
    }

    @Override
    protected ChartAdapter createChartAdapter() {
        // The basic tab uses ShuangseqiuJibenzoushi, the back zone DaletouHouquAdapter, and every
        // other key DaletouFenquAdapter.
        return this.tabKey.equals(this.basicTrendTab) ? new ShuangseqiuJibenzoushi(
                this, this.tabKey)
                : this.tabKey.equals(this.backZoneTab) ? new DaletouHouquAdapter(
                this, this.tabKey) : new DaletouFenquAdapter(this,
                this.tabKey);
    }

    @Override
    public String[] getTabTitles() {
        // These are the same strings the other methods compare tabKey against, listed basic first
        // and back zone last.
        return new String[]{this.basicTrendTab, this.zone1Tab,
                this.zone2Tab, this.zone3Tab, this.backZoneTab};
    }
}
