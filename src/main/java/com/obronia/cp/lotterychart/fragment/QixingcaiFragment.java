/*
 * Builds the digit-by-digit trend chart used by 七星彩 and, through subclasses, by 排列3 and 排列5.
 * Subclasses change the set of digit tabs by overriding getPositionTabs. Every method here reads
 * the tabs through that call, so the tab titles, the position handed to the adapter and the pad
 * all follow the subclass. The draw-number tab shows only a title, and each digit tab gets a
 * header and pad of 0 to 9.
 */
package com.obronia.cp.lotterychart.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.adapter.ChartAdapter;
import com.obronia.cp.lotterychart.adapter.DrawNumberAdapter;
import com.obronia.cp.lotterychart.adapter.PailieWeiAdapter;
import com.obronia.cp.lotterychart.widget.ChartChooseLayout;
import com.obronia.cp.util.LotteryUtils;

/**
 * 七星彩走势: the draw numbers and the trend of each of the seven digits (0-9).
 */
public class QixingcaiFragment extends ChartFragment {

    public static String drawNumberTab = "开奖号码";
    public static String[] positionTabs = {"第一位", "第二位", "第三位", "第四位", "第五位", "第六位", "第七位"};

    /** The digit tabs, one per draw position. */
    protected String[] getPositionTabs() {
        return positionTabs;
    }

    /** The draw position (0 first) a digit tab follows, or -1. */
    int positionOf(String tab) {
        // This reads the tabs through getPositionTabs, not the static field, because a subclass's
        // static array only hides this one and would otherwise be missed.
        String[] positionTabs = getPositionTabs();
        for (int i = 0; i < positionTabs.length; i++) {
            if (positionTabs[i].equals(tab)) {
                return i;
            }
        }
        // -1 comes back for a tab that is not a digit tab, such as 排列3's group tab, which that
        // subclass routes to its own adapter before calling this class.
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
        // Every digit tab shares one pad of ten digits, 0 to 9, whatever its position.
        topView.addView(buildNumberHead(inflater, 0, 10), lp);
        this.chooseLayout = (ChartChooseLayout) inflater.inflate(R.layout.widget_chart_choose, null);
        this.chooseLayout.addRow(1, "", LotteryUtils.buildNumberRange(0, 9));
        bottomView.addView(this.chooseLayout, getBottomLP());
    }

    @Override
    protected ChartAdapter createChartAdapter() {
        return tabKey.equals(drawNumberTab) ? new DrawNumberAdapter(this)
                : new PailieWeiAdapter(this, tabKey, positionOf(tabKey));
    }

    @Override
    public String[] getTabTitles() {
        String[] positionTabs = getPositionTabs();
        // The array has one slot more than the digit tabs, for the draw-number tab at index 0:
        // 排列5's five digits give six titles.
        String[] titles = new String[positionTabs.length + 1];
        titles[0] = drawNumberTab;
        System.arraycopy(positionTabs, 0, titles, 1, positionTabs.length);
        return titles;
    }
}
