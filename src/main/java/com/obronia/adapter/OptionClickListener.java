/*
 * Toggles the single selection of an OddsChartAdapter row. A tap on an already checked row clears
 * selectedIndex to -1; otherwise that row becomes selected. The adapter's context is then cast to
 * QuizDetailActivity to refresh, so it must be that activity or the cast throws.
 */
package com.obronia.adapter;

import android.view.View;

import com.obronia.cp.activity.Jifenjingcai.QuizDetailActivity;

final class OptionClickListener implements View.OnClickListener {
        private final ChartViewHolder holder;

        private final int position;

        final OddsChartAdapter adapter;

        OptionClickListener(OddsChartAdapter adapter,
                final ChartViewHolder holder, final int position) {
            super();
            this.adapter = adapter;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            // Reads the check icon's state from the row's last bind, which matches selectedIndex
            // at that time.
            if (holder.checkIcon.isSelected()) {
                adapter.selectedIndex = -1;
            } else {
                adapter.selectedIndex = position;
            }
            ((QuizDetailActivity) adapter.context).refreshViews();
        }
    }
