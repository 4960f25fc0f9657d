package com.obronia.cp.lotterychart.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.adapter.ChartAdapter;
import com.obronia.cp.lotterychart.adapter.DrawNumberAdapter;
import com.obronia.cp.lotterychart.adapter.Pailie3ZuxuanAdapter;
import com.obronia.cp.lotterychart.adapter.PailieWeiAdapter;
import com.obronia.cp.lotterychart.widget.ChartChooseLayout;
import com.obronia.cp.util.LotteryUtils;

/**
 * 排列3走势: the draw numbers, the group trend and the trend of each of the three digits (0-9).
 */
public class Pailie3Fragment extends ChartFragment {

    public static String drawNumberTab = "开奖号码";
    public static String groupTab = "组选";
    public static String[] positionTabs = {"百位", "十位", "个位"};

    /** The draw position (0 first) a digit tab follows, or -1. */
    static int positionOf(String tab) {
        for (int i = 0; i < positionTabs.length; i++) {
            if (positionTabs[i].equals(tab)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void buildTopAndBottom(LayoutInflater inflater,
                                     ViewGroup topView, ViewGroup bottomView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (tabKey.equals(drawNumberTab)) {
            topView.addView(inflater.inflate(R.layout.widget_chart_title_3d_basic, null), lp);
            return;
        }
        topView.addView(buildNumberHead(inflater, 0, 10), lp);
        this.chooseLayout = (ChartChooseLayout) inflater.inflate(R.layout.widget_chart_choose, null);
        this.chooseLayout.addRow(1, "", LotteryUtils.buildNumberRange(0, 9));
        bottomView.addView(this.chooseLayout, getBottomLP());
    }

    @Override
    protected ChartAdapter createChartAdapter() {
        if (tabKey.equals(groupTab)) {
            return new Pailie3ZuxuanAdapter(this, tabKey);
        }
        return tabKey.equals(drawNumberTab) ? new DrawNumberAdapter(this)
                : new PailieWeiAdapter(this, tabKey, positionOf(tabKey));
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{drawNumberTab, groupTab, positionTabs[0], positionTabs[1], positionTabs[2]};
    }
}
