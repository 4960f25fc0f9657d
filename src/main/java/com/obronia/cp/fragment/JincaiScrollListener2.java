/*
 * Keeps the floating group title in step with scrolling. On each scroll event it passes the first
 * visible flat position and the displayed match days to LotteryUtils.findNthSelected. It stores
 * the result in lastGroupPosition, whose element 0 GroupTitleClickListener reads, and then
 * refreshes the title.
 */
package com.obronia.cp.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.obronia.cp.data.BetSlip2;
import com.obronia.cp.util.LotteryUtils;

final class JincaiScrollListener2 implements AbsListView.OnScrollListener {

    final JincaiZuqiuFragment fragment;

    JincaiScrollListener2(JincaiZuqiuFragment jincaizuqiufragment) {
        fragment = jincaizuqiufragment;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        if (abslistview.getChildCount() > 0) {
            View view = abslistview.getChildAt(0);
            if (fragment.adapter != null) {
                BetSlip2 betslip2 = fragment.adapter.getBetSlip();
                // With no rows, no bet slip or no displayed days, nothing is updated and
                // lastGroupPosition keeps its previous value.
                if (view != null && betslip2 != null && betslip2.getDisplayDays() != null && betslip2.getDisplayDays().size() > 0) {
                    fragment.lastGroupPosition = LotteryUtils.findNthSelected(i, betslip2.getDisplayDays());
                    fragment.updateGroupTitle();
                }
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
    }
}
