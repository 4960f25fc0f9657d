package com.obronia.cp.lotterychart.fragment;

import com.obronia.cp.lotterychart.adapter.ChartAdapter;
import com.obronia.cp.lotterychart.adapter.Pailie3ZuxuanAdapter;

/**
 * 排列3走势: the draw numbers, the group trend and the trend of each of the three digits (0-9), as
 * 七星彩's chart with a group tab.
 */
public class Pailie3Fragment extends QixingcaiFragment {

    public static String groupTab = "组选";
    public static String[] positionTabs = {"百位", "十位", "个位"};

    @Override
    protected String[] getPositionTabs() {
        return positionTabs;
    }

    @Override
    protected ChartAdapter createChartAdapter() {
        return tabKey.equals(groupTab) ? new Pailie3ZuxuanAdapter(this, tabKey) : super.createChartAdapter();
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{drawNumberTab, groupTab, positionTabs[0], positionTabs[1], positionTabs[2]};
    }
}
