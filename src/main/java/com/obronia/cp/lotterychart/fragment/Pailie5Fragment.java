package com.obronia.cp.lotterychart.fragment;

/**
 * 排列5走势: the draw numbers and the trend of each of the five digits (0-9), as 七星彩's chart.
 */
public class Pailie5Fragment extends QixingcaiFragment {

    public static String[] positionTabs = {"万位", "千位", "百位", "十位", "个位"};

    @Override
    protected String[] getPositionTabs() {
        return positionTabs;
    }
}
