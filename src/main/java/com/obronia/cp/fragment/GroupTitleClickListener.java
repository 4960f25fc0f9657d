/*
 * Flips the visibility of the match day under the floating group header, then refreshes the
 * adapter, the group expansion and the header, and selects that group. The group index comes from
 * the fragment's lastGroupPosition, which JincaiScrollListener2 keeps current.
 */
package com.obronia.cp.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.obronia.cp.data.MatchDay;

final class GroupTitleClickListener implements android.view.View.OnClickListener {

    final JincaiZuqiuFragment fragment;

    GroupTitleClickListener(JincaiZuqiuFragment jincaizuqiufragment) {
        fragment = jincaizuqiufragment;
    }

    @Override
    public final void onClick(View view) {
        // A tap with a stale index is ignored, for example -1, or an index left over after the
        // displayed-day list shrank.
        if (fragment.lastGroupPosition[0] >= 0 && fragment.lastGroupPosition[0] < fragment.adapter.getBetSlip().getDisplayDays().size()) {
            MatchDay matchday = fragment.adapter.getBetSlip().getDisplayDays().get(fragment.lastGroupPosition[0]);
            matchday.setVisible(!matchday.isVisible());
            fragment.adapter.notifyDataSetChanged();
            fragment.expandOrCollapseGroup();
            fragment.updateGroupTitle();
            fragment.pullListView.i().setSelectedGroup(fragment.lastGroupPosition[0]);
        }
    }
}
